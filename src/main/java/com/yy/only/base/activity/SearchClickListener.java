/*
 * Opens the search screen that matches the fragment MyActivity is showing: theme search for
 * ThemeFragment and wallpaper search for WallpaperFragment.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.yy.only.base.fragment.ThemeFragment;
import com.yy.only.base.fragment.WallpaperFragment;

class SearchClickListener implements View.OnClickListener {
    final MyActivity activity;

    SearchClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = activity.getCurrentFragment();
        Intent intent = null;
        if (fragment instanceof ThemeFragment) {
            intent = new Intent(activity, SearchActivity.class);
        } else if (fragment instanceof WallpaperFragment) {
            intent = new Intent(activity, WallpaperSearchActivity.class);
        }
        // Any other fragment, or none, leaves the intent null, so the click does nothing.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
