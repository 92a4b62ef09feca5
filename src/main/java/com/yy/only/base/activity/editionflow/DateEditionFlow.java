/*
 * Drives colour editing of a date element. beginEdit casts the element, starts its edition flow
 * and gives the host a colour-bar menu with its height. end clears the field, finishes the edition
 * and closes the host flow. DateColorListener reads dateElement from this object on every pick, so
 * clearing the field stops later picks reaching the element.
 */
package com.yy.only.base.activity.editionflow;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.plugin.DateElement;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

public class DateEditionFlow
        extends EditionFlowHandler {

    /**
     * Set by beginEdit and nulled by end; null means no date element is being edited.
     */
    protected DateElement dateElement;

    public DateEditionFlow(EditionFlowHost host) {
        super(host);
    }

    public View createColorMenuView() {
        View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.menu_view_color_selector, null);
        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        // Requires dateElement to be non-null when the menu is built.
        bar.setSelectedColor(this.dateElement.getColor());
        bar.setOnColorSelectedListener(new DateColorListener(this, bar));
        return view;
    }

    public int getMenuHeight() {
        Resources resources = host.getActivity().getResources();
        return resources.getDimensionPixelSize(R.dimen.simple_menu_view_height);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean anim) {
        // The cast throws ClassCastException for any element that is not a DateElement; null
        // passes through.
        this.dateElement = (DateElement) element;
        if (this.dateElement != null) {
            this.dateElement.startEditionFlow();
        }
        host.setViewPosition(createColorMenuView(), getMenuHeight(), 4);
    }

    @Override
    public void end() {
        // The field is cleared before finishEditionFlow, so colour callbacks arriving from then on
        // find null and do nothing.
        BaseDiyElement element = this.dateElement;
        this.dateElement = null;
        if (element != null) {
            element.finishEditionFlow();
        }
        host.closeFlow();
    }

}
