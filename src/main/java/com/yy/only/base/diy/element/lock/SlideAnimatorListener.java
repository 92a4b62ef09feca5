/*
 * Shake update for lock elements: each frame shifts the element's animation target by the animated
 * value times 30 pixels, and skips elements without an index, which have no tip layout.
 */
package com.yy.only.base.diy.element.lock;

import android.animation.ValueAnimator;

class SlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final LockElement e;

    SlideAnimatorListener(LockElement element) {
        e = element;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float v = (float) animator.getAnimatedValue();
        if (e.index != -1) {
            e.getAnimationTarget().setTranslationX(v * 30);
        }
    }
}
