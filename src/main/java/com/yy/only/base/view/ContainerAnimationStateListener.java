/*
 * Animator listener that clears a WindowManagerContainerView's touchEnabled flag when an animation
 * starts and sets it again when the animation ends, so touch is off for the animation's duration.
 */
package com.yy.only.base.view;

import android.animation.Animator;

class ContainerAnimationStateListener implements Animator.AnimatorListener {
    final WindowManagerContainerView container;

    ContainerAnimationStateListener(WindowManagerContainerView container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        container.touchEnabled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        container.touchEnabled = true;
    }

    /**
     * Nothing is done here, because the Animator contract still calls onAnimationEnd after a
     * cancel, and that call turns touch back on.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        // Empty body
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Empty body
    }
}
