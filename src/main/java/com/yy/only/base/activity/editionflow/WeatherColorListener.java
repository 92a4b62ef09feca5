/*
 * Forwards colours picked on the bar to the weather element of a WeatherEditionFlow and re-selects
 * the colour the element reports. Picks made after the element is cleared are ignored.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class WeatherColorListener
        implements ColorSelectorBar.OnColorSelectedListener {
    final WeatherEditionFlow flow;
    final ColorSelectorBar bar;

    WeatherColorListener(WeatherEditionFlow host, ColorSelectorBar colorBar) {
        flow = host;
        bar = colorBar;
    }

    @Override
    public void onColorSelected(int color) {
        if (flow.weatherElement != null) {
            flow.weatherElement.setColor(color);
            bar.setSelectedColor(flow.weatherElement.getColor());
        }
    }
}
