package com.yy.only.base.view;

import android.animation.ValueAnimator;

/**
 * Each frame of the settle animation sets the share of the extra zoom and shift reached so far.
 */
class CropScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShapeImageCropView view;

    CropScaleUpdateListener(ShapeImageCropView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must give Float values, or this cast throws ClassCastException.
        float fraction = (Float) animation.getAnimatedValue();
        // The fraction runs from 0 to 1. With maxScale 2, a fraction of 0.5 gives a scale of 1.5
        // and half of each offset.
        view.animScale = 1 + (view.maxScale - 1) * fraction;
        view.animTranslateX = view.animOffsetX * fraction;
        view.animTranslateY = view.animOffsetY * fraction;
        view.invalidate();
    }
}
