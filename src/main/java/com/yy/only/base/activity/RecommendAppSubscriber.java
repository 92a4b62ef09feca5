package com.yy.only.base.activity;

import com.yy.only.base.manager.AdManager;

import rx.Subscriber;

/**
 * Receives ad items from an rx stream and appends each one to the activity's adList. Completion
 * and errors are ignored.
 */
class RecommendAppSubscriber extends Subscriber {
    final RecommendAppActivity activity;

    RecommendAppSubscriber(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // Assumes the upstream emits only AdManager.AdItem, since anything else throws a
        // ClassCastException.
        this.addApp((AdManager.AdItem) o);
    }

    public void addApp(AdManager.AdItem airData) {
        // Only appends to the list; nothing here tells the adapter that the data has changed.
        activity.adList.add(airData);
    }
}
