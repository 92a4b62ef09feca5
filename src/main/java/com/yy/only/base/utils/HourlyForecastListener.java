/*
 * Turns the JSON reply of the hourly-forecast request issued by HourlyForecastOnSubscribe into one
 * emission on the waiting RxJava subscriber. A reply with code "200" emits a
 * WeatherUtil.HourResult, any other reply emits null, and request failures go to onError.
 */
package com.yy.only.base.utils;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;

import org.json.JSONObject;

import rx.Subscriber;

class HourlyForecastListener extends Listener<JSONObject> {
    final HourlyForecastOnSubscribe parent;
    final Subscriber subscriber;

    HourlyForecastListener(final HourlyForecastOnSubscribe parent, final Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        parseHourly(response);
    }

    public void parseHourly(final JSONObject response) {
        DebugLog.info("WeatherUtil", response.toString());
        if (response == null || TextUtils.isEmpty(response.toString())) {
            subscriber.onNext(null);
            return;
        }
        final Gson gson = new Gson();
        final WeatherUtil.HourResult result = gson.fromJson(response.toString(), WeatherUtil.HourResult.class);

        // A missing, empty or non-"200" cod emits null instead of an error, so a consumer still
        // receives an item; for example cod "500" produces null.
        if (result == null || TextUtils.isEmpty(result.cod) || !result.cod.equals("200")) {
            subscriber.onNext(null);
            return;
        }
        subscriber.onNext(result);
    }

    @Override
    public void onError(final NetroidError error) {
        subscriber.onError(error);
    }
}
