/*
 * Click listener for the wallpaper list's refresh control; any click makes the host fragment run
 * updateEmptyState.
 */
package com.yy.only.base.fragment;

import android.view.View;

class RecommendWallpaperRefreshClickListener implements View.OnClickListener {
    final RecommendWallpaperListFragment host;

    RecommendWallpaperRefreshClickListener(RecommendWallpaperListFragment recommendWallpaperListFragment) {
        host = recommendWallpaperListFragment;
    }

    @Override
    public void onClick(View view) {
        host.updateEmptyState();
    }
}
