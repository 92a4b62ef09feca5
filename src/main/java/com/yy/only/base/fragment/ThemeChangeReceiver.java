package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the applied theme in the grid when the applied theme changes.
 */
class ThemeChangeReceiver extends BroadcastReceiver {
    final BaseThemeGridListFragment host;

    ThemeChangeReceiver(BaseThemeGridListFragment fragment) {
        host = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast this receiver gets triggers the update; the intent itself is not read.
        host.updateAppliedTheme();
    }
}
