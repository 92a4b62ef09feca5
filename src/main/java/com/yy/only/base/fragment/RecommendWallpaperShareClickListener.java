package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.utils.DialogUtils;

/**
 * Upgrade button of the wallpaper list's upgrade dialog: opens the app store.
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
