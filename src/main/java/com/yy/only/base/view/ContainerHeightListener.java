/*
 * On each animation frame, copies the animator's current value into the container's dragOffset and
 * requests a layout so the new offset is applied.
 */
package com.yy.only.base.view;

import android.animation.ValueAnimator;

class ContainerHeightListener implements ValueAnimator.AnimatorUpdateListener {
    final WindowManagerContainerView container;

    ContainerHeightListener(WindowManagerContainerView container) {
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built with int values, such as ValueAnimator.ofInt.
        container.dragOffset = (Integer) animation.getAnimatedValue();
        container.requestLayout();
    }
}
