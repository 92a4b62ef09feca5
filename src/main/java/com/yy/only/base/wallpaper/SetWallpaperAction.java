/*
 * Rx source that captures the device's current desktop wallpaper into a theme named
 * desktop-wallpaper. It fixes the names on the shared WallpaperSetter, ensures the theme
 * directory, then writes the bitmap to both the wallpaper path and the banner path. It emits false
 * when no desktop bitmap is available and true otherwise, completing in both cases.
 */
package com.yy.only.base.wallpaper;

import android.graphics.Bitmap;

import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.FileUtils;
import com.yy.only.base.utils.StoragePaths;

import rx.Observable;
import rx.Subscriber;

class SetWallpaperAction implements Observable.OnSubscribe<Boolean> {
    final WallpaperSetter wallpaperSetter;

    SetWallpaperAction(WallpaperSetter wallpaperSetter) {
        this.wallpaperSetter = wallpaperSetter;
    }

    @Override
    public void call(Subscriber<? super Boolean> sub) {
        // Overwrites the name, which WallpaperSetter leaves empty whenever it picks this action,
        // giving the file name "wallpaper-desktop-wallpaper".
        wallpaperSetter.mWallpaperName = "desktop-wallpaper";
        wallpaperSetter.mFileName = "wallpaper-" + wallpaperSetter.mWallpaperName;
        wallpaperSetter.ensureFileExists();
        Bitmap bitmap = BitmapUtils.getDesktopWallpaper();
        if (bitmap == null) {
            sub.onNext(false);
        } else {
            BitmapUtils.saveBitmap(bitmap, StoragePaths.getWallpaperPath(
                    wallpaperSetter.mWallpaperName), true);
            // if copying the saved image fails, write the bitmap a second time
            if (!FileUtils.copyFile(StoragePaths.getWallpaperPath(
                    wallpaperSetter.mWallpaperName),
                    StoragePaths.getBannerPath(wallpaperSetter.mWallpaperName))) {
                BitmapUtils.saveBitmap(bitmap,
                        StoragePaths.getBannerPath(wallpaperSetter.mWallpaperName), true);
            }
            sub.onNext(true);
        }
        sub.onCompleted();
    }
}
