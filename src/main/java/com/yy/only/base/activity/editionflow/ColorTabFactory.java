/*
 * Builds the color page of the general plugin flow. It inflates the selector layout, fills the bar
 * with the basic palette, marks the element's current color and hooks a listener that writes picks
 * back.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

class ColorTabFactory implements TabHost.TabContentFactory {
	final GeneralPluginEditionFlow flow;

	ColorTabFactory(GeneralPluginEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public View createTabContent(String tag) {
		LayoutInflater inflater = LayoutInflater.from(flow.host.getActivity());
		View view = inflater.inflate(R.layout.menu_view_color_selector, null);
		ColorSelectorBar colorBar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
		colorBar.setColors(WallpaperPalette.PALETTE_BASIC);

		// The flow's element is read here without a check, so this page must be built while an
		// element is being edited.
		colorBar.setSelectedColor(flow.element.getColor());
		colorBar.setOnColorSelectedListener(new ColorSelectListener(this, colorBar));
		return view;
	}
}
