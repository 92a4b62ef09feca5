/*
 * Runnable that maps the pager's current item through AdHelper.getAdInterval, using the wallpaper
 * and ad counts, and passes the resulting index to setDownloadProgress.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.ad.provider.AdHelper;

class WallpaperPageRunnable2 implements Runnable {
    final WallpaperViewPagerFragment fragment;

    WallpaperPageRunnable2(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int index = AdHelper.getAdInterval(fragment.viewPager.getCurrentItem(), fragment.wallpapers.size(), fragment.ads.size());
        fragment.setDownloadProgress(index);
    }
}
