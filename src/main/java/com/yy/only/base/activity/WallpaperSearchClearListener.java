/*
 * Clears the wallpaper search field on click by replacing its text; any text watchers on the field
 * see the change.
 */
package com.yy.only.base.activity;

import android.view.View;

class WallpaperSearchClearListener implements View.OnClickListener {
    final WallpaperSearchActivity activity;

    WallpaperSearchClearListener(WallpaperSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
