/*
 * Starts a wallpaper search when the keyboard sends its search action from the field.
 */
package com.yy.only.base.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class WallpaperSearchEditorActionListener implements TextView.OnEditorActionListener {
    final WallpaperSearchActivity activity;

    WallpaperSearchEditorActionListener(WallpaperSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search();
            // Returning true marks the action as handled; other actions return false so their
            // default handling still runs.
            return true;
        }
        return false;
    }
}
