/*
 * Applies a colour picked on the bar to the hollow-text element of a BelowColorEditionFlow,
 * setting the below and above colours to the same value.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class BelowColorListener implements ColorSelectorBar.OnColorSelectedListener {
    final BelowColorEditionFlow flow;
    final ColorSelectorBar bar;

    BelowColorListener(BelowColorEditionFlow host, ColorSelectorBar colorBar) {
        flow = host;
        bar = colorBar;
    }

    @Override
    public void onColorSelected(int color) {
        if (flow.element != null) {
            flow.element.setColorBelow(color);
            flow.element.setColorAbove(color);
            // The bar is re-selected from the colour the element reports back. A null element
            // ignores the pick.
            bar.setSelectedColor(flow.element.getColorBelow());
        }
    }
}
