package com.yy.only.base.activity.editionflow;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.plugin.WeatherElement;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

/**
 * Drives colour editing of a weather element. beginEdit casts and stores the element, starts its
 * edition flow and gives the host a colour-bar menu with its height. end clears the field,
 * finishes the edition and closes the host flow. WeatherColorListener reads weatherElement from
 * this object on every pick, so once end runs, picks no longer reach the element.
 */
public class WeatherEditionFlow
        extends EditionFlowHandler {

    /**
     * Set by beginEdit and nulled by end; null means no weather element is being edited.
     */
    protected WeatherElement weatherElement;

    public WeatherEditionFlow(EditionFlowHost host) {
        super(host);
    }

    public View createColorMenuView() {
        View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.menu_view_color_selector, null);
        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        // weatherElement must be non-null when the menu is built.
        bar.setSelectedColor(this.weatherElement.getColor());
        bar.setOnColorSelectedListener(new WeatherColorListener(this, bar));
        return view;
    }

    public int getMenuHeight() {
        Resources resources = host.getActivity().getResources();
        return resources.getDimensionPixelSize(R.dimen.simple_menu_view_height);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean anim) {
        // The cast throws for elements that are not WeatherElement; null passes through.
        this.weatherElement = (WeatherElement) element;
        if (this.weatherElement != null) {
            this.weatherElement.startEditionFlow();
        }
        host.setViewPosition(createColorMenuView(), getMenuHeight(), 4);
    }

    @Override
    public void end() {
        // Cleared before finishEditionFlow, so colour callbacks from then on see null and do
        // nothing.
        BaseDiyElement element = this.weatherElement;
        this.weatherElement = null;
        if (element != null) {
            element.finishEditionFlow();
        }
        host.closeFlow();
    }

}
