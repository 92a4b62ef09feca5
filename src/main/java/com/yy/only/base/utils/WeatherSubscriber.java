/*
 * RxJava observer that forwards each ForecastResult, including a null one, to a ForecastCallback's
 * onSuccess and turns any error into onError(1). Completion is ignored, and a null callback drops
 * everything.
 */
package com.yy.only.base.utils;

import rx.Observer;

final class WeatherSubscriber implements Observer<WeatherUtil.ForecastResult> {
    final WeatherUtil.ForecastCallback callback;

    WeatherSubscriber(final WeatherUtil.ForecastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(final Throwable e) {
        if (callback != null) {
            callback.onError(1);
        }
    }

    @Override
    public void onNext(final WeatherUtil.ForecastResult result) {
        deliverResult(result);
    }

    public void deliverResult(final WeatherUtil.ForecastResult result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
