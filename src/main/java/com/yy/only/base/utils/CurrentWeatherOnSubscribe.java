/*
 * Cold RxJava source for current weather at one fixed latitude and longitude. Each subscription
 * builds a new GET URL and hands it, with that subscriber, to a CurrentWeatherListener, which
 * emits the parsed result or the error.
 */
package com.yy.only.base.utils;

import com.yy.only.base.net.ServerApi;

import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

final class CurrentWeatherOnSubscribe implements Observable.OnSubscribe<WeatherUtil.Result> {
    final double latitude;
    final double longitude;

    CurrentWeatherOnSubscribe(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void call(final Subscriber<? super WeatherUtil.Result> subscriber) {
        fetchCurrent(subscriber);
    }

    /**
     * The host comes from the weather.server system property when it is set, and otherwise from
     * the default; with latitude 31.2 the query holds lat=31.200000, because %f always prints six
     * decimals.
     */
    public void fetchCurrent(final Subscriber<? super WeatherUtil.Result> subscriber) {
        // %f uses Locale.US so the decimal separator is always a dot.
        final String url = String
                .format(Locale.US, System.getProperty("weather.server", "http://api.openweathermap.org") + "/data/2.5/weather?lat=%f&lon=%f&appid=YOUR_OPENWEATHERMAP_APP_ID&units=metric&units=metric&lang=%s",
                        latitude, longitude, LocaleUtil.getLanguageCodeRaw());
        ServerApi.sendGet(url, new CurrentWeatherListener(this, subscriber));
    }
}
