/*
 * Writes each colour picked on the bar into the shadow colour of the ShadowColorEditionFlow's
 * element. It then re-selects on the bar the shadow colour the element reports, and drops picks
 * while the element is null.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class ShadowColorListener
        implements ColorSelectorBar.OnColorSelectedListener {
    final ShadowColorEditionFlow flow;
    final ColorSelectorBar bar;

    ShadowColorListener(ShadowColorEditionFlow host, ColorSelectorBar colorBar) {
        this.flow = host;
        this.bar = colorBar;
    }

    @Override
    public void onColorSelected(int color) {
        if (this.flow.element != null) {
            this.flow.element.setShadowColor(color);
            this.bar.setSelectedColor(this.flow.element.getShadowColor());
        }
    }
}
