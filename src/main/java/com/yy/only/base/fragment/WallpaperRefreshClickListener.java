/*
 * Click handler that asks the fragment to clear its applied wallpaper through
 * clearAppliedWallpaper.
 */
package com.yy.only.base.fragment;

import android.view.View;

class WallpaperRefreshClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;

    WallpaperRefreshClickListener(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearAppliedWallpaper();
    }
}
