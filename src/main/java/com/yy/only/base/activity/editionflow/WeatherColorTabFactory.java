/*
 * Builds the weather flow's color tab: a basic-palette color bar preselected with the element's
 * color, whose picks go to WeatherColorListener2.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

class WeatherColorTabFactory implements TabHost.TabContentFactory {
	final WeatherEditionFlow2 owner;

	WeatherColorTabFactory(WeatherEditionFlow2 owner) {
		this.owner = owner;
	}

	@Override
	public View createTabContent(String tag) {
		View v = LayoutInflater.from(owner.host.getActivity()).inflate(R.layout.menu_view_color_selector, null);
		ColorSelectorBar colorSelectorBar = (ColorSelectorBar) v.findViewById(R.id.color_selector_bar);
		colorSelectorBar.setColors(WallpaperPalette.PALETTE_BASIC);
		colorSelectorBar.setSelectedColor(owner.element.getColor());
		// Attached after the preselection, so setting up the bar can't write to the element.
		colorSelectorBar.setOnColorSelectedListener(new WeatherColorListener2(this, colorSelectorBar));
		return v;
	}
}
