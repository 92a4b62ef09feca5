/*
 * Rx filter predicate that drops null bitmaps, showing the wallpaper failure toast for a null only
 * while the fragment is still attached.
 */
package com.yy.only.base.fragment;

import android.graphics.Bitmap;

import com.yy.only.base.R;

import rx.functions.Func1;

class BitmapNonNullFilter implements Func1<Bitmap, Boolean> {
    final WallpaperViewPagerFragment fragment;

    BitmapNonNullFilter(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call(Bitmap bitmap) {
        // isAdded guards showToast so a detached fragment is never asked to show UI.
        if (fragment.isAdded() && bitmap == null) {
            fragment.showToast(R.string.set_desktop_wallpaper_fail);
        }
        return bitmap != null;
    }
}
