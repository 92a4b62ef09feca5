/*
 * Animation listener for the recommended themes screen whose only effect comes at the end: it
 * hides the host's hint layout with GONE, so the layout stops taking space.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.animation.Animation;

class RecommendThemeAnimationListener implements Animation.AnimationListener {
    final RecommendThemeListFragment host;

    RecommendThemeAnimationListener(RecommendThemeListFragment recommendThemeListFragment) {
        host = recommendThemeListFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.hintLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
