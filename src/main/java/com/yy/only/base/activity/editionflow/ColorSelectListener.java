/*
 * Applies a picked palette color to the plugin element the flow is editing, then marks on the bar
 * the color the element reports back. While no element is in edit, a pick is ignored.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class ColorSelectListener implements ColorSelectorBar.OnColorSelectedListener {
	final ColorTabFactory factory;
	final ColorSelectorBar bar;

	ColorSelectListener(ColorTabFactory factory, ColorSelectorBar bar) {
		this.factory = factory;
		this.bar = bar;
	}

	@Override
	public void onColorSelected(int color) {
		if(factory.flow.element != null) {
			factory.flow.element.setColor(color);
			bar.setSelectedColor(factory.flow.element.getColor());
		}
	}
}
