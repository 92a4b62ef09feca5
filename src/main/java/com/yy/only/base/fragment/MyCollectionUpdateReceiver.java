/*
 * Broadcast receiver for the collection fragment that ignores the intent's contents and rebuilds
 * the theme list: it copies the current themes, has the host move the current theme to the top,
 * then replaces the list.
 */
package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

class MyCollectionUpdateReceiver extends BroadcastReceiver {
    final MyCollectionFragment host;

    MyCollectionUpdateReceiver(MyCollectionFragment myCollectionFragment) {
        host = myCollectionFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A new list is built, so the host's own list is not the one passed to
        // moveCurrentThemeToTop and replaceThemes.
        ArrayList<ThemePackageModel> themes = new ArrayList<ThemePackageModel>();
        themes.addAll(host.themes);
        host.moveCurrentThemeToTop(themes);
        host.replaceThemes(themes);
    }
}
