/*
 * Click handler for a wallpaper page's options button that passes the clicked view and the stored
 * position to the fragment's showInfoPopup.
 */
package com.yy.only.base.fragment;

import android.view.View;

class WallpaperOptionsClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;

    final int position;

    WallpaperOptionsClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.showInfoPopup(v, position);
    }
}
