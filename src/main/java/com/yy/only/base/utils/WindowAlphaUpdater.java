/*
 * Applies the hide animator's current value, falling from 1 to 0 over 500 ms, as the drawer's
 * alpha during the unlock fade.
 */
package com.yy.only.base.utils;

import android.animation.ValueAnimator;

class WindowAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LockScreenWindow window;

    WindowAlphaUpdater(LockScreenWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        window.drawerLayout.setAlpha((Float) animation.getAnimatedValue());
    }
}
