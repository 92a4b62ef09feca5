/*
 * On each animation frame, sets the menu container's height to the animator's current value and
 * requests layout. The animator must produce Integer values, or the cast throws
 * ClassCastException.
 */
package com.yy.only.base.activity;

import android.animation.ValueAnimator;

class ContentHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final DiyActivity activity;

    ContentHeightListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.getMenuContainer().getLayoutParams().height = (Integer) animation.getAnimatedValue();
        activity.getMenuContainer().requestLayout();
    }
}
