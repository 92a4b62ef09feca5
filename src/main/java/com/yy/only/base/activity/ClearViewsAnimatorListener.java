/*
 * Runs when the menu hide animation ends: empties the menu container, makes it visible again for
 * new content, and nulls hideAnimator to mark the animation finished.
 */
package com.yy.only.base.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ClearViewsAnimatorListener extends AnimatorListenerAdapter {
    final DiyActivity activity;

    ClearViewsAnimatorListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.getMenuContainer().removeAllViews();
        activity.getMenuContainer().setVisibility(View.VISIBLE);
        activity.hideAnimator = null;
    }
}
