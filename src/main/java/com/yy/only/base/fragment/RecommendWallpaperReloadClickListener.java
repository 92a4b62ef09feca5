/*
 * Click listener for the wallpaper list's reload control; like refresh, any click makes the host
 * run updateEmptyState.
 */
package com.yy.only.base.fragment;

import android.view.View;

class RecommendWallpaperReloadClickListener implements View.OnClickListener {
    final RecommendWallpaperListFragment host;

    RecommendWallpaperReloadClickListener(RecommendWallpaperListFragment recommendWallpaperListFragment) {
        host = recommendWallpaperListFragment;
    }

    @Override
    public void onClick(View view) {
        host.updateEmptyState();
    }
}
