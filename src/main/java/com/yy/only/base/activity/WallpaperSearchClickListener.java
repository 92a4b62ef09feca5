/*
 * On click, makes the search field's cursor visible and requests focus for it, so the field is
 * ready for typing.
 */
package com.yy.only.base.activity;

import android.view.View;

class WallpaperSearchClickListener implements View.OnClickListener {
    final WallpaperSearchActivity activity;

    WallpaperSearchClickListener(WallpaperSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setCursorVisible(true);
        activity.searchEdit.requestFocus();
    }
}
