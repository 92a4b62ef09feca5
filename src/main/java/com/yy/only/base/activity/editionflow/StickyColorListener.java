/*
 * Sets the sticky element's border colour from the bar and selects the picked colour on the bar
 * directly; stickyElement must be non-null.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class StickyColorListener implements ColorSelectorBar.OnColorSelectedListener {
    final StickyEditionFlow flow;
    final ColorSelectorBar bar;

    StickyColorListener(StickyEditionFlow host, ColorSelectorBar colorBar) {
        flow = host;
        bar = colorBar;
    }

    @Override
    public void onColorSelected(int color) {
        flow.stickyElement.setBorderColor(color);
        bar.setSelectedColor(color);
    }
}
