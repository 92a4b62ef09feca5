package com.yy.only.base.manager;

import java.util.List;

/**
 * Emits the installed preset apps once, then completes.
 */
class SuggestedPackagesOnSubscribe implements rx.Observable.OnSubscribe<List<String>> {

    final AppListManager manager;

    SuggestedPackagesOnSubscribe(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(rx.Subscriber<? super List<String>> subscriber) {
        subscriber.onNext(AppListManager.getPresetInstalledPackages());
        subscriber.onCompleted();
    }
}
