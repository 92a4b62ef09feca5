/*
 * Observable source that loads ads for a wallpaper list position through the fragment's adLoader.
 * A WallpaperAdLoadCallback turns each outcome into one emitted list followed by completion.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.AdManager;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class WallpaperAdLoadAction implements Observable.OnSubscribe {
    final BaseWallpaperListFragment fragment;
    final int position;

    WallpaperAdLoadAction(BaseWallpaperListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void call(Object object) {
        // The OnSubscribe is declared raw, so the Object is cast to a Subscriber.
        loadAds((Subscriber) object);
    }

    public void loadAds(final Subscriber<? super ArrayList<AdManager.AdController>> subscriber) {
        // The callback is set before loadAds is called, so this request's result reaches this
        // subscriber.
        fragment.adLoader.setAdCallback(new WallpaperAdLoadCallback(this, subscriber));
        fragment.adLoader.loadAds(position);
    }
}
