package com.yy.only.base.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the menu container visible as its slide-in starts.
 */
class ShowMenuAnimListener extends AnimatorListenerAdapter {
    final LockDiyActivity activity;

    ShowMenuAnimListener(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Shown at the start rather than the end, so the slide-in can be seen.
        activity.menuViewContainer.setVisibility(View.VISIBLE);
    }
}
