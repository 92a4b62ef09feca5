/*
 * Click handler bound to one pager position. A click shares the wallpaper at that captured
 * position through the fragment.
 */
package com.yy.only.base.fragment;

import android.view.View;

class PageClickListener implements View.OnClickListener {
    final WallpaperViewPagerFragment fragment;
    final int position;

    PageClickListener(WallpaperViewPagerFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.shareWallpaper(position);
    }
}
