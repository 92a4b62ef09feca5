/*
 * When posted or run, hands control to the activity's finishWithWallpaper().
 */
package com.yy.only.base.activity;

class OnlineWallpaperLoadRunnable implements Runnable {
    final OnlineWallpaperActivity activity;

    OnlineWallpaperLoadRunnable(OnlineWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithWallpaper();
    }
}
