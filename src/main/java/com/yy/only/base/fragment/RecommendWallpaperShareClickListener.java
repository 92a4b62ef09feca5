package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.utils.DialogUtils;

/**
 * Opens the share dialog from the wallpaper list.
 */
class RecommendWallpaperShareClickListener implements View.OnClickListener {
    final RecommendWallpaperListFragment host;

    RecommendWallpaperShareClickListener(RecommendWallpaperListFragment recommendWallpaperListFragment) {
        host = recommendWallpaperListFragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.openAppStore(host.getActivity());
    }
}
