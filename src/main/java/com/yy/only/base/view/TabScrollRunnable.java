/*
 * Scrolls a YFragmentTabHost horizontally to the left edge of a given tab, but only when that tab
 * is not already visible.
 */
package com.yy.only.base.view;

import android.graphics.Rect;
import android.view.View;

import com.yy.only.base.utils.ScreenUtils;

class TabScrollRunnable implements Runnable {
    final YFragmentTabHost tabHost;
    final int tabIndex;

    TabScrollRunnable(YFragmentTabHost tabHost, int tabIndex) {
        this.tabHost = tabHost;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        View view = tabHost.tabViews.get(tabIndex);
        Rect r = new Rect();
        tabHost.getHitRect(r);
        if (!view.getLocalVisibleRect(r)) {
            int left = view.getLeft();
            // For a tab that starts beyond the screen width, the scroll target is capped at
            // tabWidth times (count minus 4); for example, 8 tabs of 100 px cap it at 400.
            if (left > ScreenUtils.getScreenWidth()) {
                int leftMax = tabHost.tabWidth * (tabHost.tabViews.size() - 4);
                left = left > leftMax ? leftMax : left;
            }
            tabHost.smoothScrollTo(left, 0);
        }

    }
}
