/*
 * Rx OnSubscribe that, once subscribed, renders the stage of the theme with the given ID into a
 * bitmap and saves it with BitmapUtils.saveBitmap. It then emits that Boolean result and
 * completes. A BitmapLoader rooted at the theme's storage folder supplies images for the render.
 * Everything runs on the thread the subscription happens on, unless a scheduler moves it.
 */
package com.yy.only.base.fragment;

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

class WallpaperSaveSubscribe implements Observable.OnSubscribe
{
    final ThemeViewPagerFragment fragment;
    final String                 themeId;

    WallpaperSaveSubscribe(ThemeViewPagerFragment fragment, String themeId)
    {
        this.fragment = fragment;
        this.themeId = themeId;
    }

    @Override
    public void call(Object object)
    {
        // The raw OnSubscribe type hands over an Object, which is cast to the subscriber that
        // receives the Boolean.
        Subscriber<? super Boolean> s = (Subscriber<? super Boolean>) object;
        saveWallpaper(s);
    }

    public void saveWallpaper(Subscriber<? super Boolean> subscriber)
    {
        final String themeDir = StoragePaths.getThemeDirFor(themeId);
        BitmapLoader bitmapLoader = new BitmapLoader(themeDir);
        ThemeModel theme = ThemeManager.getInstance().findThemeById(themeId);
        StageModel stage = null;
        // If ThemeManager finds no theme, stage stays null and renderBitmapSimple receives null.
        if (theme != null) {
            stage = theme.getStageModel();
        }
        Bitmap bitmap = Stage.renderBitmapSimple(fragment.getContext(), stage, bitmapLoader);
        // Exactly one value is emitted, followed by onCompleted.
        subscriber.onNext(BitmapUtils.saveBitmap(bitmap));
        subscriber.onCompleted();
    }
}
