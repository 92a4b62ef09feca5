/*
 * Click handler for a wallpaper item. It applies the wallpaper right away when its theme is
 * already unlocked or full-screen video is off. Otherwise it stores hideRunnable as the pending
 * action and loads the wallpaper's info.
 */
package com.yy.only.base.fragment;

import android.view.View;

class WallpaperItemClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final String themeId;
    final int position;

    WallpaperItemClickListener(WallpaperViewPagerFragment fragment, String themeId, int position) {
        this.fragment = fragment;
        this.themeId = themeId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        boolean canApply = fragment.themeIds.contains(themeId) || !fragment.fullScreenVideoEnabled;

        if (canApply) {
            fragment.setDownloadProgress(position);
        } else {
            // The ad callback runs and clears this pending action after the ad finishes or closes.
            fragment.pendingRunnable = fragment.hideRunnable;
            fragment.loadWallpaperInfo(themeId);
        }
    }
}
