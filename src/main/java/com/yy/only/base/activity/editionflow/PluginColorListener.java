/*
 * Sends each colour picked on the bar to the plugin element of a PluginEditionFlow. It then
 * re-selects the colour the element reports, and ignores picks while the element is null.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class PluginColorListener implements ColorSelectorBar.OnColorSelectedListener {
    final PluginEditionFlow flow;
    final ColorSelectorBar bar;

    PluginColorListener(PluginEditionFlow host, ColorSelectorBar colorBar) {
        flow = host;
        bar = colorBar;
    }

    @Override
    public void onColorSelected(int color) {
        if (flow.pluginElement != null) {
            flow.pluginElement.setColor(color);
            bar.setSelectedColor(flow.pluginElement.getColor());
        }
    }
}
