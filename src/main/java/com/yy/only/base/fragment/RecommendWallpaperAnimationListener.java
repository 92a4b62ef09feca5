/*
 * Animation listener for the recommended wallpaper screen whose only effect comes at the end: it
 * sets the network hint bar to INVISIBLE, so the bar keeps its space in the layout.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.animation.Animation;

class RecommendWallpaperAnimationListener implements Animation.AnimationListener {
    final RecommendWallpaperListFragment host;

    RecommendWallpaperAnimationListener(RecommendWallpaperListFragment recommendWallpaperListFragment) {
        host = recommendWallpaperListFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.networkHintBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
