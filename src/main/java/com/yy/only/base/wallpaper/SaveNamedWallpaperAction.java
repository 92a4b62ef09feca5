/*
 * Rx source for saving a named wallpaper: derives the theme file name from the wallpaper name,
 * ensures its directory exists, then emits true once and completes.
 */
package com.yy.only.base.wallpaper;

import rx.Observable;
import rx.Subscriber;

class SaveNamedWallpaperAction implements Observable.OnSubscribe<Boolean> {
    final WallpaperSetter wallpaperSetter;

    SaveNamedWallpaperAction(WallpaperSetter wallpaperSetter) {
        this.wallpaperSetter = wallpaperSetter;
    }

    @Override
    public void call(Subscriber<? super Boolean> sub) {
        wallpaperSetter.mFileName = "wallpaper-" + wallpaperSetter.mWallpaperName;
        wallpaperSetter.ensureFileExists();
        sub.onNext(true);
        sub.onCompleted();
    }
}
