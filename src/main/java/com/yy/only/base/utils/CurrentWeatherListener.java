/*
 * Turns the JSON reply of the current-weather request started by CurrentWeatherOnSubscribe into
 * one emission on the waiting RxJava subscriber. A usable reply becomes a parsed
 * WeatherUtil.Result, an unusable one becomes null, and a failed request is passed to onError.
 */
package com.yy.only.base.utils;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;

import org.json.JSONObject;

import rx.Subscriber;

class CurrentWeatherListener extends Listener<JSONObject> {
    final CurrentWeatherOnSubscribe parent;
    final Subscriber subscriber;

    CurrentWeatherListener(final CurrentWeatherOnSubscribe parent, final Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        parseCurrent(response);
    }

    public void parseCurrent(final JSONObject response) {
        DebugLog.info("WeatherUtil", response.toString());
        if (response == null || TextUtils.isEmpty(response.toString())) {
            subscriber.onNext(null);
            return;
        }
        final Gson gson = new Gson();
        final WeatherUtil.Result result = gson.fromJson(response.toString(), WeatherUtil.Result.class);

        // Gson leaves cod null when the field is absent, so a missing, empty or non-"200" code
        // emits null rather than a half-filled Result; for example cod "404" yields null.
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
