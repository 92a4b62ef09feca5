/*
 * Shows a one-row colour bar for the hollow-text element inherited from HollowTextFlowBase. The
 * bar starts on the element's below colour. Picks go through BelowColorListener, which writes both
 * the below and the above colour. createView returns the menu view and getPreferredHeight returns
 * its pixel height.
 */
package com.yy.only.base.activity.editionflow;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

public class BelowColorEditionFlow
        extends HollowTextFlowBase {

    public BelowColorEditionFlow(EditionFlowHost host) {
        super(host);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.menu_view_color_selector, null);
        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        // Reads the inherited element, so element must be set before createView runs, or this line
        // throws.
        bar.setSelectedColor(this.element.getColorBelow());
        bar.setOnColorSelectedListener(new BelowColorListener(this, bar));
        return view;
    }

    @Override
    public int getPreferredHeight() {
        Resources resources = host.getActivity().getResources();
        // The height is the simple_menu_view_height dimension converted to whole pixels for the
        // current screen.
        return resources.getDimensionPixelSize(R.dimen.simple_menu_view_height);
    }

}
