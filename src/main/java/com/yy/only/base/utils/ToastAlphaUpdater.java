/*
 * Applies the toast animator's current value, falling from 1 to 0.3 in showToast, as the alpha of
 * the window's toast layout.
 */
package com.yy.only.base.utils;

import android.animation.ValueAnimator;

class ToastAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LockScreenWindow window;

    ToastAlphaUpdater(LockScreenWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        window.toastLayout.setAlpha((Float) animation.getAnimatedValue());
    }
}
