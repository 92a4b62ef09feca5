/*
 * Action0 that sets the wallpaper fragment's loading flag back to false, undoing
 * WallpaperLoadingBeginAction.
 */
package com.yy.only.base.fragment;

import rx.functions.Action0;

class WallpaperLoadingEndAction implements Action0 {
    final BaseWallpaperListFragment fragment;

    WallpaperLoadingEndAction(BaseWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        fragment.loading = false;
    }
}
