package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the wallpaper grid when the applied theme changes.
 */
class WallpaperChangeReceiver extends BroadcastReceiver {
    final BaseWallpaperGridListFragment host;

    WallpaperChangeReceiver(BaseWallpaperGridListFragment fragment) {
        host = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast this receiver gets triggers the update; the intent itself is not read.
        host.updateAppliedWallpaper();
    }
}
