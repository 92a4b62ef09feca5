/*
 * Builds the content of the battery flow's color tab: a color bar filled with the basic palette
 * and preselected with the element's current color, whose picks go to BatteryColorListener.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

class BatteryColorTabFactory implements TabHost.TabContentFactory {
	final BatteryEditionFlow owner;

	BatteryColorTabFactory(BatteryEditionFlow owner) {
		this.owner = owner;
	}

	@Override
	public View createTabContent(String tag) {
		View v = LayoutInflater.from(owner.editor.getActivity()).inflate(R.layout.menu_view_color_selector, null);
		ColorSelectorBar colorSelectorBar = (ColorSelectorBar) v.findViewById(R.id.color_selector_bar);
		colorSelectorBar.setColors(WallpaperPalette.PALETTE_BASIC);
		colorSelectorBar.setSelectedColor(owner.element.getColor());
		// The listener is attached after the initial selection, so setting up the bar can't call
		// back and write to the element.
		colorSelectorBar.setOnColorSelectedListener(new BatteryColorListener(this, colorSelectorBar));
		return v;
	}
}
