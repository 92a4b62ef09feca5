/*
 * Finishes the unlock fade on end or cancel: it sets the drawer GONE, restores alpha 1 so the next
 * showWindow is opaque, and marks the window as not showing. A cancel from showWindow also runs
 * this, which is why showWindow cancels before making the drawer visible.
 */
package com.yy.only.base.utils;

import android.animation.Animator;
import android.view.View;

class WindowHideListener implements Animator.AnimatorListener {
    final LockScreenWindow window;

    WindowHideListener(LockScreenWindow window) {
        this.window = window;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        window.drawerLayout.setVisibility(View.GONE);

        window.drawerLayout.setAlpha(1);

        window.showing = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        window.drawerLayout.setVisibility(View.GONE);

        window.drawerLayout.setAlpha(1);

        window.showing = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
