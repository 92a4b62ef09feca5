/*
 * Rx action that receives the boolean result of setting the desktop wallpaper and shows a success
 * or failure toast on the DIY activity.
 */
package com.yy.only.base.activity;

import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;

import rx.functions.Action1;

class DesktopWallpaperResultAction implements Action1 {

    final DiyActivity activity;

    DesktopWallpaperResultAction(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        // The emitted item must be a non-null Boolean: any other type throws ClassCastException
        // here, and null throws when it is unboxed in showResult.
        showResult((Boolean) object);
    }

    public void showResult(Boolean result) {
        if (result) {
            ToastManager.getInstance().showToast(activity, R.string.set_desktop_wallpaper_succeed,
                    Toast.LENGTH_SHORT);
        } else {
            ToastManager.getInstance().showToast(activity, R.string.set_desktop_wallpaper_fail,
                    Toast.LENGTH_SHORT);
        }
    }

}
