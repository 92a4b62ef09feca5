package com.yy.only.base.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Empties and hides the menu container once its slide-out ends.
 */
class HideMenuAnimListener extends AnimatorListenerAdapter {
    final LockDiyActivity activity;

    HideMenuAnimListener(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs only at the end, so the menu stays on screen while it slides out.
        activity.menuViewContainer.removeAllViews();
        activity.menuViewContainer.setVisibility(View.GONE);
    }
}
