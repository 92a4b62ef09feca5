/*
 * Shows the toast layout when its fade starts and makes it invisible when the fade ends. Because a
 * cancelled Animator also reports an end, the cancel in showToast hides the old toast as well.
 */
package com.yy.only.base.utils;

import android.animation.Animator;
import android.view.View;

class ToastVisibilityListener implements Animator.AnimatorListener {
    final LockScreenWindow window;

    ToastVisibilityListener(LockScreenWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        window.toastLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        window.toastLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
