package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

/**
 * Any pick writes both the below and above colors. The branch only picks which of them the bar
 * shows.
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
			flow.element.setColorAbove(color);
			bar.setSelectedColor(flow.element.getColorBelow());
		} else {
			flow.element.setColorBelow(color);
			flow.element.setColorAbove(color);
			bar.setSelectedColor(flow.element.getColorAbove());
		}
	}
}
