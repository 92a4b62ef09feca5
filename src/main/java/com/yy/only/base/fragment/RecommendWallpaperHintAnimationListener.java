package com.yy.only.base.fragment;

import android.view.animation.Animation;

/**
 * Drops the finished slide-in from the hint bar, so a later update does not replay it.
 */
class RecommendWallpaperHintAnimationListener implements Animation.AnimationListener {
    final RecommendWallpaperListFragment host;

    RecommendWallpaperHintAnimationListener(RecommendWallpaperListFragment fragment) {
        host = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared only once it has ended, so the slide-in always reaches its last
        // frame; start and repeat need nothing.
        host.networkHintBar.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
