/*
 * Applies a color picked on the date color tab to the edited element and shows the stored color
 * back on the bar.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class DateColorListener2 implements ColorSelectorBar.OnColorSelectedListener {

	final DateColorTabFactory factory;
	final ColorSelectorBar bar;

	DateColorListener2(DateColorTabFactory factory, ColorSelectorBar bar) {
		this.factory = factory;
		this.bar = bar;
	}

	@Override
	public void onColorSelected(int color) {
		// The element is null after DateEditionFlow2.end, so late picks are dropped.
		if (factory.owner.element != null) {
			factory.owner.element.setColor(color);
			bar.setSelectedColor(factory.owner.element.getColor());
		}
	}
}
