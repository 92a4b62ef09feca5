/*
 * Handles the result of setting a wallpaper. On success it stores the returned id on the action
 * handler, hides loading and shows the apply menu. On failure it clears the fragment's isApplying
 * flag and hides loading.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.wallpaper.WallpaperSetter;

class DownloadListener implements WallpaperSetter.Callback {
    final WallpaperViewPagerFragment.WallpaperActionHandler task;

    DownloadListener(WallpaperViewPagerFragment.WallpaperActionHandler task) {
        this.task = task;
    }

    @Override
    public void onSucceeded(String wallpaperId) {
        task.themeId = wallpaperId;
        task.fragment.hideLoading();
        task.showApplyMenu();
    }

    @Override
    public void onFailed() {
        task.fragment.isApplying = false;
        task.fragment.hideLoading();
    }
}
