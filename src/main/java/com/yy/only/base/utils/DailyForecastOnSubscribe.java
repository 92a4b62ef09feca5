/*
 * Cold RxJava source for the daily forecast at one coordinate pair. Each subscription sends a
 * fresh GET for the forecast/daily path, and a DailyForecastListener delivers the parsed
 * DailyResult or the network error to that subscriber.
 */
package com.yy.only.base.utils;

import com.yy.only.base.net.ServerApi;

import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

final class DailyForecastOnSubscribe implements Observable.OnSubscribe<WeatherUtil.DailyResult> {
    final double latitude;
    final double longitude;

    DailyForecastOnSubscribe(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void call(final Subscriber<? super WeatherUtil.DailyResult> subscriber) {
        fetchDaily(subscriber);
    }

    /**
     * The host is taken from the weather.server system property, falling back to the default.
     * units=metric and the language code from LocaleUtil are fixed in the query, so longitude
     * 121.5, for example, becomes lon=121.500000.
     */
    public void fetchDaily(final Subscriber<? super WeatherUtil.DailyResult> subscriber) {
        // %f formats with six decimals using Locale.US, so the separator is always a dot.
        final String url = String.format(Locale.US,
                System.getProperty("weather.server", "http://api.openweathermap.org") + "/data/2.5/forecast/daily?lat=%f&lon=%f&appid=YOUR_OPENWEATHERMAP_APP_ID&units=metric&lang=%s",
                latitude, longitude, LocaleUtil.getLanguageCodeRaw());
        ServerApi.sendGet(url, new DailyForecastListener(this, subscriber));
    }
}
