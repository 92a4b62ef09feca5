/*
 * RxJava subscriber that shows an hourly weather result in a WeatherView, records the update time,
 * and writes the result into the cached forecast. Completion and errors are ignored.
 */
package com.yy.only.base.view;

import com.yy.only.base.utils.WeatherUtil;

import rx.Subscriber;

class HourForecastSubscriber extends Subscriber {
    final WeatherView weatherView;

    HourForecastSubscriber(WeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public void onCompleted() {
        // Do nothing.
    }

    @Override
    public void onError(Throwable e) {
        // Do nothing.
    }

    @Override
    public void onNext(Object obj) {
        // Emitted items must be HourResult; any other type throws ClassCastException here.
        WeatherUtil.HourResult oj = (WeatherUtil.HourResult) obj;
        handleHourResult(oj);
    }

    public void handleHourResult(WeatherUtil.HourResult result) {
        weatherView.bindHourly(result);
        WeatherUtil.setLastHourUpdate(System.currentTimeMillis());

        WeatherUtil.ForecastResult forecastResult = WeatherUtil.loadForecast();
        if (forecastResult != null) {
            forecastResult.mHourResult = result;
        }
        // When no cached forecast exists, saveForecast is still called, and it receives null.
        WeatherUtil.saveForecast(forecastResult);
    }
}
