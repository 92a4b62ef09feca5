/*
 * Rx source that renders a stored theme's stage to a bitmap, sets it as the desktop wallpaper,
 * emits whether that succeeded, and then completes.
 */
package com.yy.only.base.activity;

import android.graphics.Bitmap;

import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;

import rx.Observable;
import rx.Subscriber;

class DiyWallpaperSetSubscriber implements Observable.OnSubscribe {

    final DiyActivity activity;
    final String themeId;

    DiyWallpaperSetSubscriber(DiyActivity activity, String themeId) {
        this.activity = activity;
        this.themeId = themeId;
    }

    @Override
    public void call(Object object) {
        setWallpaper((Subscriber<? super Boolean>) object);
    }

    public void setWallpaper(Subscriber<? super Boolean> subscriber) {
        // Images are loaded from this theme's own storage directory.
        BitmapLoader bitmapLoader = new BitmapLoader(StoragePaths.getThemeDirFor(themeId));
        ThemeModel themeModel = ThemeManager.getInstance().findThemeById(themeId);
        StageModel stageModel = null;
        // If no theme has this id, the stage model stays null and is passed to the renderer as
        // null.
        if (themeModel != null) {
            stageModel = themeModel.getStageModel();
        }
        Bitmap result = Stage.renderBitmapSimple(activity, stageModel, bitmapLoader);
        // The emitted Boolean is the return value of setDesktopWallpaper, and onCompleted follows
        // right after it.
        subscriber.onNext(BitmapUtils.setDesktopWallpaper(result));
        subscriber.onCompleted();
    }

}
