/*
 * Runs the drawer's initViews once the first layout pass has given the views sizes. On API 16 and
 * later it unregisters itself first, so initViews runs once; on older releases it stays registered
 * and runs on every layout.
 */
package com.yy.only.base.utils;

import android.os.Build;
import android.view.ViewTreeObserver;

class LockScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LockScreenWindow window;

    LockScreenLayoutListener(LockScreenWindow window) {
        this.window = window;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window.drawerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        window.drawerLayout.initViews();
    }
}
