/*
 * Source for an rx Observable of the city input's text. On each subscribe it adds a
 * WeatherSearchTextWatcher holding the subscriber to cityInput, so each subscription gets its own
 * watcher.
 */
package com.yy.only.base.activity;

import android.text.TextWatcher;

import rx.Observable;

class WeatherSearchObservable implements Observable.OnSubscribe {
    final WeatherSettingActivity activity;

    WeatherSearchObservable(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object t) {
        // Unchecked cast of the raw argument to a String subscriber.
        subscribeSearchText((rx.Subscriber<? super String>) t);
    }

    public void subscribeSearchText(final rx.Subscriber<? super String> sub) {
        final TextWatcher watcher = new WeatherSearchTextWatcher(this, sub);
        activity.cityInput.addTextChangedListener(watcher);
    }
}
