package com.yy.only.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the drawer's slide ends, the drawer is marked open or closed and its listener told.
 */
class AnimationEndListener extends AnimatorListenerAdapter {
    final VerticalDrawerLayout drawer;
    final boolean open;

    AnimationEndListener(VerticalDrawerLayout drawer, boolean open) {
        this.drawer = drawer;
        this.open = open;
    }

    /**
     * Runs at the end of the slide, also after a cancel. The open state was fixed when this
     * listener was made.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        drawer.setOpened(open);
    }
}
