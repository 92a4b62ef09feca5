/*
 * Closes the online-wallpaper screen when the bound view is clicked.
 */
package com.yy.only.base.activity;

import android.view.View;

class OnlineWallpaperCloseListener implements View.OnClickListener {
    final OnlineWallpaperActivity activity;

    OnlineWallpaperCloseListener(OnlineWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
