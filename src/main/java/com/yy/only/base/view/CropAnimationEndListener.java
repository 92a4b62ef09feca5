package com.yy.only.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the end of the settle animation its full zoom and shift go into the user transform.
 */
class CropAnimationEndListener extends AnimatorListenerAdapter {
    final ShapeImageCropView view;

    CropAnimationEndListener(ShapeImageCropView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Folds the full zoom and shift into userMatrix. The animated values are then reset to
        // identity so they are not applied twice.
        view.userMatrix.preScale(view.maxScale, view.maxScale);
        view.userMatrix.preTranslate(view.animOffsetX, view.animOffsetY);
        view.animScale = 1;
        view.animTranslateX = 0;
        view.animTranslateY = 0;
        view.invalidate();
    }
}
