/*
 * Supplies an Rx source that reads the wallpaper file stored under a key and emits either the
 * decoded bitmap or null when no such file exists, then completes.
 */
package com.yy.only.base.fragment;

import android.graphics.Bitmap;

import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.StoragePaths;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

class BitmapLoader implements Observable.OnSubscribe {
    final WallpaperViewPagerFragment fragment;
    final String key;

    BitmapLoader(WallpaperViewPagerFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    /**
     * Raw OnSubscribe entry point; the untyped subscriber is cast and handed to loadBitmap.
     */
    @Override
    public void call(Object subscriber) {
        loadBitmap((Subscriber) subscriber);
    }

    /**
     * Emits exactly one item, a bitmap or null, before onCompleted, so downstream stages must
     * handle the null case.
     */
    public void loadBitmap(Subscriber<? super Bitmap> subscriber) {
        String file = StoragePaths.getWallpaperPath(key);
        if (new File(file).exists()) {
            Bitmap logo = BitmapUtils.decodeFile(file);
            subscriber.onNext(logo);
        } else {
            subscriber.onNext(null);
        }
        subscriber.onCompleted();
    }
}
