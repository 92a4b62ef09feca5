/*
 * Runnable that makes the wallpaper type activity return its selected wallpaper when run.
 */
package com.yy.only.base.activity;

class WallpaperTypeRefreshRunnable implements Runnable {
    final WallpaperTypeActivity activity;

    WallpaperTypeRefreshRunnable(WallpaperTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.returnSelectedWallpaper();
    }
}
