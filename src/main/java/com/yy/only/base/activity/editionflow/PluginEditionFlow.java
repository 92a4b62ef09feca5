package com.yy.only.base.activity.editionflow;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.plugin.GeneralPluginElement;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

/**
 * Drives colour editing of a general plugin element. beginEdit casts and stores the element,
 * starts its edition flow and gives the host a colour-bar menu with its height. end clears the
 * field, finishes the edition and closes the host flow. PluginColorListener reads pluginElement
 * from this object on every pick, so once end runs, picks no longer reach the element.
 */
public class PluginEditionFlow
        extends EditionFlowHandler {

    /**
     * Set by beginEdit and nulled by end; null means no plugin element is being edited.
     */
    protected GeneralPluginElement pluginElement;

    public PluginEditionFlow(EditionFlowHost host) {
        super(host);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean anim) {
        // The cast throws for elements that are not GeneralPluginElement; null passes through.
        this.pluginElement = (GeneralPluginElement) element;
        if (this.pluginElement != null) {
            this.pluginElement.startEditionFlow();
        }
        host.setViewPosition(createColorMenuView(), getMenuHeight(), 4);
    }

    @Override
    public void end() {
        // Cleared before finishEditionFlow, so colour callbacks from then on see null and do
        // nothing.
        BaseDiyElement element = this.pluginElement;
        this.pluginElement = null;
        if (element != null) {
            element.finishEditionFlow();
        }
        host.closeFlow();
    }

    public View createColorMenuView() {
        View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.menu_view_color_selector, null);
        ColorSelectorBar bar = (ColorSelectorBar) view.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        // pluginElement must be non-null when the menu is built.
        bar.setSelectedColor(this.pluginElement.getColor());
        bar.setOnColorSelectedListener(new PluginColorListener(this, bar));
        return view;
    }

    public int getMenuHeight() {
        Resources resources = host.getActivity().getResources();
        return resources.getDimensionPixelSize(R.dimen.simple_menu_view_height);
    }
}
