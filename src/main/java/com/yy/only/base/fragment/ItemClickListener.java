/*
 * Click handler for a wallpaper item that either applies the wallpaper at once or first loads an
 * ad for it.
 */
package com.yy.only.base.fragment;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final String wallpaperId;
    final int position;

    ItemClickListener(WallpaperViewPagerFragment fragment, String wallpaperId, int position) {
        this.fragment = fragment;
        this.wallpaperId = wallpaperId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // showAd is true when the id is already in themeIds or full-screen video is off, and then
        // the wallpaper is applied directly. For example, an id absent from themeIds with video
        // enabled gives false, so loadRunnable is stored as pendingRunnable before loadAd starts.
        boolean showAd = !(!fragment.themeIds.contains(wallpaperId) && fragment.fullScreenVideoEnabled);
        if (showAd) {
            fragment.applyWallpaper(position);
        } else {
            fragment.pendingRunnable = fragment.loadRunnable;
            fragment.loadAd(wallpaperId);
        }
    }
}
