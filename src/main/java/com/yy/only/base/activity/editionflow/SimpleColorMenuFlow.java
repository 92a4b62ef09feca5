/*
 * Colour menu flow for the element held by BatteryBaseEditionFlow. beginEdit lets the base class
 * set up first, then gives the host a colour-bar menu built from the element's current colour. end
 * lets the base class finish before the host flow is closed. SimpleColorListener reads the element
 * from this object on each pick.
 */
package com.yy.only.base.activity.editionflow;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

public class SimpleColorMenuFlow
        extends BatteryBaseEditionFlow {

    public SimpleColorMenuFlow(EditionFlowHost host) {
        super(host);
    }

    public int getMenuHeight() {
        Resources resources = editor.getActivity().getResources();
        return resources.getDimensionPixelSize(R.dimen.simple_menu_view_height);
    }

    public View createColorMenuView() {
        View view = LayoutInflater.from(editor.getActivity()).inflate(R.layout.menu_view_color_selector, null);
        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        // element must be non-null here; beginEdit builds this menu only after super.beginEdit has
        // run.
        bar.setSelectedColor(element.getColor());
        bar.setOnColorSelectedListener(new SimpleColorListener(this, bar));
        return view;
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean silent) {
        super.beginEdit(element, silent);
        // The menu is built after super.beginEdit, so its initial colour is read once the base
        // setup is done.
        editor.setViewPosition(createColorMenuView(), getMenuHeight(), 4);
    }

    @Override
    public void end() {
        // The base class ends its own editing first, and only then is the host flow closed.
        super.end();
        editor.closeFlow();
    }
}
