/*
 * Cold RxJava source for the short-range forecast at one coordinate pair. Each subscription sends
 * a fresh GET for the forecast path, and a HourlyForecastListener emits the parsed HourResult or
 * the error to that subscriber.
 */
package com.yy.only.base.utils;

import com.yy.only.base.net.ServerApi;

import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

final class HourlyForecastOnSubscribe implements Observable.OnSubscribe<WeatherUtil.HourResult> {
    final double latitude;
    final double longitude;

    HourlyForecastOnSubscribe(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void call(final Subscriber<? super WeatherUtil.HourResult> subscriber) {
        fetchHourly(subscriber);
    }

    /**
     * The host comes from the weather.server system property or the default. Besides the path, the
     * parameter cnt=12 is what separates this query from the daily one. Latitude 30.25 appears as
     * lat=30.250000.
     */
    public void fetchHourly(final Subscriber<? super WeatherUtil.HourResult> subscriber) {
        // %f is formatted with Locale.US so the query always uses dot decimals.
        final String url = String.format(Locale.US,
                System.getProperty("weather.server", "http://api.openweathermap.org") + "/data/2.5/forecast?lat=%f&lon=%f&appid=YOUR_OPENWEATHERMAP_APP_ID&units=metric&cnt=12&lang=%s",
                latitude, longitude, LocaleUtil.getLanguageCodeRaw());
        ServerApi.sendGet(url, new HourlyForecastListener(this, subscriber));
    }
}
