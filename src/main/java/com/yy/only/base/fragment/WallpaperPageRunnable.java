/*
 * Runnable that maps the pager's current item through AdHelper.getAdInterval, using the wallpaper
 * and ad counts, and applies the wallpaper at the resulting index.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.ad.provider.AdHelper;

class WallpaperPageRunnable implements Runnable {
    final WallpaperViewPagerFragment fragment;

    WallpaperPageRunnable(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int index = AdHelper.getAdInterval(fragment.viewPager.getCurrentItem(), fragment.wallpapers.size(), fragment.ads.size());
        fragment.applyWallpaper(index);
    }
}
