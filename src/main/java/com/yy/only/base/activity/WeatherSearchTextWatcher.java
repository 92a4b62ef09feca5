package com.yy.only.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each edit of the city input to the subscriber as the new search text.
 */
class WeatherSearchTextWatcher implements TextWatcher {
    final WeatherSearchObservable observable;
    final rx.Subscriber<? super String> subscriber;

    WeatherSearchTextWatcher(WeatherSearchObservable observable, rx.Subscriber<? super String> subscriber) {
        this.observable = observable;
        this.subscriber = subscriber;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher can stay on the input after the subscriber is gone, so nothing is sent once
        // it has unsubscribed.
        if (!subscriber.isUnsubscribed()) {
            // Every edit is sent, including the empty text left when the box is cleared.
            subscriber.onNext(s.toString());
        }
    }
}
