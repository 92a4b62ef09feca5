/*
 * Runnable that calls the fragment's onApplyFinished, so that refresh can be posted to run later.
 */
package com.yy.only.base.fragment;

class WallpaperRunnable implements Runnable {
    final WallpaperViewPagerFragment fragment;

    WallpaperRunnable(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onApplyFinished();
    }
}
