/*
 * Slides a view vertically by its own height over 500 ms, either up from below into place or down
 * out of place, and passes the caller's listener to the animator. A null view does nothing.
 */
package com.yy.only.base.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtil {

	public static void slideIn(View view, Animator.AnimatorListener listener) {
		if (view == null) {
			return;
		}
		// The height is read now, so a view that has not been laid out yet has height 0 and does
		// not move.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight(), 0F);
		animator.setDuration(500);
		animator.addListener(listener);
		animator.start();
	}

	public static void slideOut(View view, Animator.AnimatorListener listener) {
		if (view == null) {
			return;
		}
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0F, view.getHeight());
		animator.setDuration(500);
		animator.addListener(listener);
		animator.start();
	}
}
