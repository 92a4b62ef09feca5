/*
 * Applies colours from the bar to the element of a SimpleColorMenuFlow and shows the colour the
 * element reports back. It ignores picks while the element is null.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.ColorSelectorBar;

class SimpleColorListener implements ColorSelectorBar.OnColorSelectedListener {
    final SimpleColorMenuFlow menu;
    final ColorSelectorBar bar;

    SimpleColorListener(SimpleColorMenuFlow host, ColorSelectorBar colorBar) {
        menu = host;
        bar = colorBar;
    }

    @Override
    public void onColorSelected(int color) {
        if (menu.element != null) {
            menu.element.setColor(color);
            bar.setSelectedColor(menu.element.getColor());
        }
    }
}
