/*
 * Retry button handler on the default-tag search screen; a click asks the fragment to load the hot
 * tags again.
 */
package com.yy.only.base.fragment;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {
    final WallpaperSearchWithDefaultTagFragment fragment;

    SearchRetryClickListener(WallpaperSearchWithDefaultTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadHotTags();
    }
}
