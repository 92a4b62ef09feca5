/*
 * Presents a colour bar for the text fill colour of the target inherited from EditionFlowBase. The
 * bar starts on the current fill colour, and picks go through EffectColorListener. createView and
 * getPanelHeight supply the menu view and its height in pixels.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

public class EffectColorEditionFlow
        extends EditionFlowBase {

    public EffectColorEditionFlow(EditionFlowHost host) {
        super(host);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(this.host.getActivity()).inflate(R.layout.menu_view_color_selector, null);
        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        // target must be non-null before createView is called.
        bar.setSelectedColor(this.target.getTextFillColor());
        bar.setOnColorSelectedListener(new EffectColorListener(this, bar));
        return view;
    }

    @Override
    public int getPanelHeight() {
        // Uses the same simple_menu_view_height dimension as the other one-row colour menus.
        return this.host.getActivity().getResources().getDimensionPixelSize(R.dimen.simple_menu_view_height);
    }

}
