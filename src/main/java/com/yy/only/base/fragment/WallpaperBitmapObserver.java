/*
 * Subscriber at the end of the set-wallpaper pipeline. Each bitmap is applied as the system
 * wallpaper. While the fragment is attached, a success or failure toast is shown and the loading
 * dialog is closed. Both completion and error clear the fragment's isApplying flag.
 */
package com.yy.only.base.fragment;

import android.graphics.Bitmap;

import com.yy.only.base.R;
import com.yy.only.base.utils.BitmapUtils;

import rx.Subscriber;

class WallpaperBitmapObserver extends Subscriber {
    final WallpaperViewPagerFragment fragment;

    WallpaperBitmapObserver(WallpaperViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object bitmap) {
        onBitmapReceived((Bitmap) bitmap);
    }

    @Override
    public void onCompleted() {
        fragment.isApplying = false;
    }

    @Override
    public void onError(Throwable t) {
        fragment.isApplying = false;
        t.printStackTrace();
    }

    public void onBitmapReceived(Bitmap bitmap) {
        // Setting the wallpaper runs before the attached check, so it happens even if the fragment
        // has been removed.
        boolean result = BitmapUtils.setSystemWallpaper(bitmap);
        if (fragment.isAdded()) {
            if (result) {
                fragment.showToast(R.string.set_desktop_wallpaper_succeed);
            } else {
                fragment.showToast(R.string.set_desktop_wallpaper_fail);
            }
            // adContainer is the loading dialog created by the progress action before emission.
            fragment.adContainer.dismiss();
        }
    }
}
