/*
 * Shake update for pattern elements: each animation frame sets the whole element view's horizontal
 * translation to the animated value times 30, so 0.5 becomes 15 pixels.
 */
package com.yy.only.base.diy.element.lock;

import android.animation.ValueAnimator;

class PatternSlideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final PatternLockElement e;

    PatternSlideAnimatorListener(PatternLockElement element) {
        e = element;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float v = (float) animator.getAnimatedValue();
        e.getElementView().setTranslationX(v * 30);
    }
}
