/*
 * Action0 that sets the wallpaper fragment's loading flag to true. WallpaperLoadingEndAction
 * clears it.
 */
package com.yy.only.base.fragment;

import rx.functions.Action0;

class WallpaperLoadingBeginAction implements Action0 {
    final BaseWallpaperListFragment fragment;

    WallpaperLoadingBeginAction(BaseWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loading = true;
    }
}
