/*
 * Adapts the pager's bitmap-load callback to a StickyTabMenu by passing each selected bitmap and
 * its recolor flag unchanged to the menu's notifySelected, which relays them to the menu's
 * listener.
 */
package com.yy.only.base.view;

import android.graphics.Bitmap;

class BitmapSelectForwarder implements StickyImageViewPagerV2.BitmapLoadCallback {
    final StickyTabMenu tabMenu;

    BitmapSelectForwarder(StickyTabMenu tabMenu) {
        this.tabMenu = tabMenu;
    }

    @Override
    public void onBitmapSelected(Bitmap bitmap, boolean canChangeColor) {
        tabMenu.notifySelected(bitmap, canChangeColor);
    }
}
