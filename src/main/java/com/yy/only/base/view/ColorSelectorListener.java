/*
 * Forwards each color picked in a ColorSelectorBar to the callback of its StickyMenuView2; while
 * that callback is null the pick is dropped.
 */
package com.yy.only.base.view;

class ColorSelectorListener implements ColorSelectorBar.OnColorSelectedListener {
    final StickyMenuView2 menu;

    ColorSelectorListener(StickyMenuView2 menu) {
        this.menu = menu;
    }

    @Override
    public void onColorSelected(int color) {
        if (menu.callback != null) {
            menu.callback.setColor(color);
        }
    }
}
