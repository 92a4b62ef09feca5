/*
 * Applies a color picked on the battery color tab to the edited element.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class BatteryColorListener implements ColorSelectorBar.OnColorSelectedListener {

	final BatteryColorTabFactory factory;
	final ColorSelectorBar bar;

	BatteryColorListener(BatteryColorTabFactory factory, ColorSelectorBar bar) {
		this.factory = factory;
		this.bar = bar;
	}

	@Override
	public void onColorSelected(int color) {
		if (factory.owner.element != null) {
			factory.owner.element.setColor(color);
			// The bar is set from the color the element reports, not the picked one, so it shows
			// what the element kept.
			bar.setSelectedColor(factory.owner.element.getColor());
		}
	}
}
