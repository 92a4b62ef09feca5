/*
 * Clears DiyActivity.showAnimator when the show animation ends, so a null field means no show
 * animation is running.
 */
package com.yy.only.base.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorEndClearListener extends AnimatorListenerAdapter {
    final DiyActivity activity;

    AnimatorEndClearListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showAnimator = null;
    }
}
