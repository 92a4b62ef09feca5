/*
 * Applies a picked palette color to the edited element's text and buttons together, then syncs the
 * bar's highlight.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class ColorChangeListener implements ColorSelectorBar.OnColorSelectedListener {
    final ColorTabContentFactory tabFactory;
    final ColorSelectorBar bar;

    ColorChangeListener(ColorTabContentFactory tabFactory, ColorSelectorBar bar) {
        this.tabFactory = tabFactory;
        this.bar = bar;
    }

    @Override
    public void onColorSelected(int color) {
        // A pick made while no element is bound is dropped.
        if (tabFactory.host.element != null) {
            tabFactory.host.element.setTextColor(color);
            // The same color paints the keys' strokes and the indicator dots.
            tabFactory.host.element.setButtonColor(color);
            // The highlight is read back from the element rather than taken from the picked color.
            bar.setSelectedColor(tabFactory.host.element.getTextColor());
        }
    }
}
