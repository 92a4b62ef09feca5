/*
 * Builds the color tab for ColorFontEditionFlow: a basic-palette selector preset to the element's
 * text color, wired to PlainColorChangeListener, which leaves button color alone.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.wallpaper.WallpaperPalette;
import com.yy.only.base.view.ColorSelectorBar;

class PlainColorTabContentFactory implements TabHost.TabContentFactory {
    final ColorFontEditionFlow host;

    PlainColorTabContentFactory(ColorFontEditionFlow host) {
        this.host = host;
    }

    @Override
    public View createTabContent(String tabId) {
        View view = LayoutInflater.from(host.host.getActivity()).inflate(R.layout.menu_view_color_selector, null);
        ColorSelectorBar colorSelectorBar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        colorSelectorBar.setColors(WallpaperPalette.PALETTE_BASIC);
        // Assumes the flow's element is bound; it is dereferenced directly.
        colorSelectorBar.setSelectedColor(host.element.getTextColor());
        // The bar is passed along so the listener can update its highlight.
        colorSelectorBar.setOnColorSelectedListener(new PlainColorChangeListener(this, colorSelectorBar));
        return view;
    }
}
