/*
 * Converts a wallpaper list response into RxJava events. On success, wallpapers and a last-update
 * value are parsed into a Pair, emitted once and then completed. On error, the error is logged,
 * passed to the base Listener, and then the subscriber fails with a null Throwable.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.Holder;
import com.yy.only.diy.model.WallpaperModel;

import org.json.JSONObject;

import java.util.ArrayList;

import rx.Subscriber;

class WallpaperFetchCallback extends Listener<JSONObject> {
    final WallpaperFetchAction parent;
    final Subscriber subscriber;

    WallpaperFetchCallback(WallpaperFetchAction parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(JSONObject response) {
        parseWallpapers(response);
    }

    public void parseWallpapers(JSONObject object) {
        // The holder starts at 0, so the emitted Long stays 0 unless parseWallpapers stores a
        // value in it.
        Holder<Long> lastUpdate = new Holder<>(0L);
        Pair<ArrayList<WallpaperModel>, Long> pair = Pair.create(ServerApi.parseWallpapers(object, lastUpdate), lastUpdate.value);
        subscriber.onNext(pair);
        subscriber.onCompleted();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(NetroidError error) {
        error.printStackTrace();
        // The base handler runs before the subscriber fails, so its handling happens even if the
        // subscriber chain throws.
        super.onError(error);
        subscriber.onError(null);
    }
}
