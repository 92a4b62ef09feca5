/*
 * Sets the sticky element's shader colour from the bar and selects the picked colour on the bar
 * directly; stickyElement must be non-null.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class StickyMonoColorListener implements ColorSelectorBar.OnColorSelectedListener {
    final StickyEditionFlow flow;
    final ColorSelectorBar bar;

    StickyMonoColorListener(StickyEditionFlow host, ColorSelectorBar colorBar) {
        flow = host;
        bar = colorBar;
    }

    @Override
    public void onColorSelected(int color) {
        flow.stickyElement.setColorShader(color);
        bar.setSelectedColor(color);
    }
}
