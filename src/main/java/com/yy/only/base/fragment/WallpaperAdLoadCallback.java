/*
 * Adapts the ad loader's callback to an RxJava subscriber for wallpaper lists. Loaded controllers
 * are emitted as they are, and a failure becomes an empty list, so every outcome ends with onNext
 * then onCompleted and never onError.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.AdManager;

import java.util.ArrayList;

import rx.Subscriber;

class WallpaperAdLoadCallback implements AdManager.ExpressAdCallback {
    final WallpaperAdLoadAction parent;
    final Subscriber subscriber;

    WallpaperAdLoadCallback(WallpaperAdLoadAction parent, Subscriber subscriber) {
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
        // The error code is not passed on; downstream code only sees zero ads.
        subscriber.onNext(new ArrayList<AdManager.AdController>());
        subscriber.onCompleted();
    }
}
