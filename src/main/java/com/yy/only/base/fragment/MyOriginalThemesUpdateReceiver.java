/*
 * Broadcast receiver that refreshes the original-themes list each time it fires, without reading
 * the intent: it copies the host's themes, has the host move the current theme to the top, and
 * installs the result.
 */
package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

class MyOriginalThemesUpdateReceiver extends BroadcastReceiver {
    final MyOriginalThemesFragment host;

    MyOriginalThemesUpdateReceiver(MyOriginalThemesFragment myOriginalThemesFragment) {
        host = myOriginalThemesFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Working on a copy means host.themes itself is not passed on; replaceThemes receives the
        // new list.
        ArrayList<ThemePackageModel> themes = new ArrayList<ThemePackageModel>();
        themes.addAll(host.themes);
        host.moveCurrentThemeToTop(themes);
        host.replaceThemes(themes);
    }
}
