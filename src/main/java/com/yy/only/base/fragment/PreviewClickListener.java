/*
 * Preview click handler that uses the same ad check as the item click handler. Its two outcomes
 * are starting download progress directly or queuing hideRunnable behind an ad.
 */
package com.yy.only.base.fragment;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final String wallpaperId;
    final int position;

    PreviewClickListener(WallpaperViewPagerFragment fragment, String wallpaperId, int position) {
        this.fragment = fragment;
        this.wallpaperId = wallpaperId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // showAd is true when the id is already in themeIds or full-screen video is off, and then
        // setDownloadProgress runs at once. Otherwise hideRunnable becomes pendingRunnable before
        // loadAd is called for this id.
        boolean showAd = !(!fragment.themeIds.contains(wallpaperId) && fragment.fullScreenVideoEnabled);
        if (showAd) {
            fragment.setDownloadProgress(position);
        } else {
            fragment.pendingRunnable = fragment.hideRunnable;
            fragment.loadAd(wallpaperId);
        }
    }
}
