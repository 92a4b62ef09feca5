/*
 * Turns each animated integer frame into a percentage label, for example 42 becoming "42%", and
 * hands it to the progress view's button text.
 */
package com.yy.only.base.accessibility;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final TaskProgressView view;

    ProgressAnimatorListener(TaskProgressView taskProgressView) {
        view = taskProgressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast holds because TaskProgressView builds the animator with ValueAnimator.ofInt.
        int val = (Integer) animation.getAnimatedValue();
        String text = String.valueOf(val) + "%";
        view.setProgressText(text);
    }
}
