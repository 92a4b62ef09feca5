/*
 * Bridges the fragment's native ad loader to an RxJava subscriber. Each outcome emits one list and
 * then completes, so a failed load reaches the stream as an empty list and never as an error.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.AdManager;

import java.util.ArrayList;

import rx.Subscriber;

class AdLoadCallback implements AdManager.ExpressAdCallback {
    final ThemeAdLoader parent;
    final Subscriber subscriber;

    AdLoadCallback(ThemeAdLoader parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onAdsLoaded(ArrayList<AdManager.AdController> controllers) {
        subscriber.onNext(controllers);
        subscriber.onCompleted();
    }

    @Override
    public void onAdsFailed(int errorCode) {
        // The error code is dropped, so downstream code cannot tell a failed load from a load that
        // returned zero ads.
        subscriber.onNext(new ArrayList<AdManager.AdController>());
        subscriber.onCompleted();
    }
}
