/*
 * Observable source for the next batch of wallpapers. It calls createRequest with the number of
 * wallpapers the fragment already holds and 24, plus a WallpaperFetchCallback that emits the
 * parsed batch.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class WallpaperFetchAction implements Observable.OnSubscribe {
    final BaseWallpaperListFragment fragment;

    WallpaperFetchAction(BaseWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object object) {
        // The OnSubscribe is declared raw, so the Object is cast to a Subscriber.
        fetchWallpapers((Subscriber) object);
    }

    public void fetchWallpapers(final Subscriber<? super Pair<ArrayList<WallpaperModel>, Long>> subscriber) {
        // The first argument follows the list size; for example, 48 loaded wallpapers sends 48.
        // Each request therefore depends on what earlier results added to the list.
        fragment.createRequest(fragment.wallpapers.size(), 24, new WallpaperFetchCallback(this, subscriber));
    }
}
