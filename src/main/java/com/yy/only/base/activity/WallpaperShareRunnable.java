/*
 * Runnable that chooses a share dialog from the launching intent: a wallpaper share when the
 * extras hold a wallpaper id, otherwise the theme share dialog for the path.
 */
package com.yy.only.base.activity;

import android.content.Intent;

import com.yy.only.diy.model.WallpaperModel;
import com.yy.only.base.utils.DialogUtils;

class WallpaperShareRunnable implements Runnable {


    final BaseThemeActivity activity;
    final Intent intent;
    final String path;

    WallpaperShareRunnable(BaseThemeActivity activity, Intent intent, String path) {
        this.activity = activity;
        this.intent = intent;
        this.path = path;
    }

    @Override
    public void run() {
        // The presence of KEY_WALLPAPER_ID selects the wallpaper branch, whose model is read from
        // the separate KEY_WALLPAPER_MODEL extra; the intent must carry extras, because getExtras
        // is dereferenced directly.
        if (intent.getExtras().containsKey("KEY_WALLPAPER_ID")) {
            WallpaperModel model = (WallpaperModel) intent.getSerializableExtra("KEY_WALLPAPER_MODEL");
            DialogUtils.showWallpaperShare(activity, model);
        } else {
            DialogUtils.showThemeShareDialog(activity, path, false, false, activity.shareHelper);
        }
    }

}
