/*
 * Consumes a combined wallpaper page and ad list. Wallpapers go to the fragment through
 * onFirstPageResult, then any ads are appended to both ads and oldAds before onDispatched. An
 * error reports a failed result with a null list and 0.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.AdManager;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

import rx.Subscriber;

class WallpaperListSubscriber2 extends Subscriber<Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdManager.AdController>>> {
    final BaseWallpaperListFragment fragment;

    WallpaperListSubscriber2(BaseWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        fragment.onFirstPageResult(false, null, 0);
    }

    @Override
    public void onNext(Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdManager.AdController>> pair) {
        deliverWallpapers(pair);
    }

    public void deliverWallpapers(Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<AdManager.AdController>> pair) {
        // Wallpapers are delivered first and regardless of the ad outcome.
        fragment.onFirstPageResult(true, pair.first.first, pair.first.second);
        // A null or empty ad list, which the ad callback emits on failure, skips the append and
        // onDispatched.
        if (pair.second != null && !pair.second.isEmpty()) {
            fragment.ads.addAll(pair.second);
            fragment.oldAds.addAll(pair.second);
            fragment.onDispatched();
        }
    }
}
