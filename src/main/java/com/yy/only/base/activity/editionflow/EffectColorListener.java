/*
 * Writes each colour picked on the bar into the text fill of the EffectColorEditionFlow's target.
 * It then re-selects on the bar the fill colour the target reports. Picks made while target is
 * null are dropped.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class EffectColorListener
        implements ColorSelectorBar.OnColorSelectedListener {
    final EffectColorEditionFlow flow;
    final ColorSelectorBar bar;

    EffectColorListener(EffectColorEditionFlow host, ColorSelectorBar colorBar) {
        this.flow = host;
        this.bar = colorBar;
    }

    @Override
    public void onColorSelected(int color) {
        if (this.flow.target != null) {
            this.flow.target.setTextFillColor(color);
            this.bar.setSelectedColor(this.flow.target.getTextFillColor());
        }
    }
}
