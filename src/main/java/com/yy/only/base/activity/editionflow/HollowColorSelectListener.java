package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

/**
 * A pick writes the color of the part that the below flag chooses, the below or the above one.
 */
class HollowColorSelectListener implements ColorSelectorBar.OnColorSelectedListener {
	final HollowTextEditionFlow flow;
	final ColorSelectorBar bar;

	HollowColorSelectListener(HollowTextEditionFlow flow, ColorSelectorBar bar) {
		this.flow = flow;
		this.bar = bar;
	}

	@Override
	public void onColorSelected(int color) {
		if (flow.below) {
			flow.element.setColorBelow(color);
			bar.setSelectedColor(flow.element.getColorBelow());
		} else {
			flow.element.setColorAbove(color);
			bar.setSelectedColor(flow.element.getColorAbove());
		}
	}
}
