/*
 * Shows a colour bar for the shadow colour of the element inherited from LockEditionFlow2. The bar
 * starts on the current shadow colour, and picks go through ShadowColorListener. createView
 * supplies the menu view and getViewHeight its height in pixels.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

public class ShadowColorEditionFlow
        extends LockEditionFlow2 {

    public ShadowColorEditionFlow(EditionFlowHost activity) {
        super(activity);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(this.host.getActivity()).inflate(R.layout.menu_view_color_selector, null);
        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        // The inherited element must be set before createView is called.
        bar.setSelectedColor(this.element.getShadowColor());
        bar.setOnColorSelectedListener(new ShadowColorListener(this, bar));
        return view;
    }

    @Override
    public int getViewHeight() {
        // Uses the same simple_menu_view_height dimension as the other one-row colour menus.
        return this.host.getActivity().getResources().getDimensionPixelSize(R.dimen.simple_menu_view_height);
    }

}
