/*
 * Video ad callback for a locked wallpaper theme. Finishing or closing the ad both add the theme
 * id to the fragment's themeIds, unlock the theme, and run the fragment's pending action once. A
 * failed ad calls the fragment's showAd again.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.ThemeManager;

class WallpaperAdCallback implements AdManager.VideoAdCallback {
    final WallpaperViewPagerFragment fragment;
    final String themeId;

    WallpaperAdCallback(WallpaperViewPagerFragment fragment, String themeId) {
        this.fragment = fragment;
        this.themeId = themeId;
    }

    @Override
    public void onAdFinished() {
        fragment.themeIds.add(themeId);
        ThemeManager.getInstance().unlockTheme(themeId);

        // The pending action is cleared after running, so a second callback cannot fire it twice.
        if (fragment.pendingRunnable != null) {
            fragment.pendingRunnable.run();
            fragment.pendingRunnable = null;
        }
    }

    @Override
    public void onAdFailed() {
        fragment.showAd();
    }

    @Override
    public void onAdClosed() {
        fragment.themeIds.add(themeId);
        ThemeManager.getInstance().unlockTheme(themeId);

        if (fragment.pendingRunnable != null) {
            fragment.pendingRunnable.run();
            fragment.pendingRunnable = null;
        }
    }
}
