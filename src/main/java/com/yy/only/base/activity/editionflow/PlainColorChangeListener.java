/*
 * Applies a picked palette color to the edited element's text only, then moves the bar's
 * highlight.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class PlainColorChangeListener implements ColorSelectorBar.OnColorSelectedListener {
    final PlainColorTabContentFactory factory;
    final ColorSelectorBar bar;

    PlainColorChangeListener(PlainColorTabContentFactory factory, ColorSelectorBar bar) {
        this.factory = factory;
        this.bar = bar;
    }

    @Override
    public void onColorSelected(int color) {
        // A pick made while no element is bound is dropped.
        if (factory.host.element != null) {
            factory.host.element.setTextColor(color);
            // The highlight is read back from the element, not taken from the picked color.
            bar.setSelectedColor(factory.host.element.getTextColor());
        }
    }
}
