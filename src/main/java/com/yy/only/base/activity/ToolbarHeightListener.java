/*
 * On each animation frame, sets the menu container's height to the animator's Integer value and
 * requests layout, just as ContentHeightListener does.
 */
package com.yy.only.base.activity;

import android.animation.ValueAnimator;

class ToolbarHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final DiyActivity activity;

    ToolbarHeightListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.getMenuContainer().getLayoutParams().height = (Integer) animation.getAnimatedValue();
        activity.getMenuContainer().requestLayout();
    }
}
