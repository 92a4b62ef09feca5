/*
 * Applies a color picked on the weather color tab to the edited element and shows the stored color
 * back on the bar.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class WeatherColorListener2 implements ColorSelectorBar.OnColorSelectedListener {

	final WeatherColorTabFactory factory;
	final ColorSelectorBar bar;

	WeatherColorListener2(WeatherColorTabFactory factory, ColorSelectorBar bar) {
		this.factory = factory;
		this.bar = bar;
	}

	@Override
	public void onColorSelected(int color) {
		// The element is null after WeatherEditionFlow2.end, so late picks are dropped.
		if (factory.owner.element != null) {
			factory.owner.element.setColor(color);
			bar.setSelectedColor(factory.owner.element.getColor());
		}
	}
}
