/*
 * Observable source that loads ads for a theme list position. It forwards the result through
 * AdLoadCallback, which always emits one list and then completes.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.AdManager;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class ThemeAdLoader implements Observable.OnSubscribe {
    final BaseThemeListFragment fragment;
    final int position;

    ThemeAdLoader(BaseThemeListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void call(Object object) {
        // The OnSubscribe is declared raw, so the incoming Object is cast to a Subscriber here.
        loadAds((Subscriber) object);
    }

    public void loadAds(final Subscriber<? super ArrayList<AdManager.AdController>> subscriber) {
        // The callback is set before loading starts, so a result delivered while loadAds runs
        // already has a receiver.
        fragment.nativeAdLoader.setAdCallback(new AdLoadCallback(this, subscriber));
        fragment.nativeAdLoader.loadAds(position);
    }
}
