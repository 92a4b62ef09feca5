/*
 * Receives a save action's result on the main thread: true builds, persists and releases the
 * stage, closes the progress dialog and reports success with the file name, while false reports
 * failure. An error prints its stack trace, closes the dialog and reports failure.
 */
package com.yy.only.base.wallpaper;

import rx.Subscriber;

class WallpaperSubscriber extends Subscriber<Boolean> {
    final WallpaperSetter wallpaperSetter;

    WallpaperSubscriber(WallpaperSetter wallpaperSetter) {
        this.wallpaperSetter = wallpaperSetter;
    }

    @Override
    public void onCompleted() {
        wallpaperSetter.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        wallpaperSetter.dismissProgress();
        if (wallpaperSetter.mCallback != null) {
            wallpaperSetter.mCallback.onFailed();
        }
    }

    @Override
    public void onNext(Boolean created) {
        handleResult(created);
    }

    public void handleResult(Boolean created) {
        if (created) {
            wallpaperSetter.initRenderer();
            wallpaperSetter.persistWallpaper();
            wallpaperSetter.releaseRenderer();
            wallpaperSetter.dismissProgress();
            if (wallpaperSetter.mCallback != null) {
                wallpaperSetter.mCallback.onSucceeded(wallpaperSetter.mFileName);
            }
        } else {
            // On false the dialog stays open until onCompleted, which both actions call after
            // onNext.
            if (wallpaperSetter.mCallback != null) {
                wallpaperSetter.mCallback.onFailed();
            }
        }
    }
}
