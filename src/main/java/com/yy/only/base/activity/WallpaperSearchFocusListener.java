/*
 * Hides the soft keyboard through the activity when the watched view loses focus; gaining focus
 * does nothing.
 */
package com.yy.only.base.activity;

import android.view.View;

class WallpaperSearchFocusListener implements View.OnFocusChangeListener {
    final WallpaperSearchActivity activity;

    WallpaperSearchFocusListener(WallpaperSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.hideSoftInput();
        }
    }
}
