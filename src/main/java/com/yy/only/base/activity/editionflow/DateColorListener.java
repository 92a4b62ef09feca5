/*
 * Forwards colours chosen on the bar to the date element edited by a DateEditionFlow, and keeps
 * the bar on the colour the element reports back.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class DateColorListener implements ColorSelectorBar.OnColorSelectedListener {
    final DateEditionFlow flow;
    final ColorSelectorBar bar;

    DateColorListener(DateEditionFlow host, ColorSelectorBar colorBar) {
        flow = host;
        bar = colorBar;
    }

    @Override
    public void onColorSelected(int color) {
        // Picks that arrive after end() has cleared dateElement are ignored.
        if (flow.dateElement != null) {
            flow.dateElement.setColor(color);
            bar.setSelectedColor(flow.dateElement.getColor());
        }
    }
}
