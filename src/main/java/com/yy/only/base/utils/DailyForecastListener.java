/*
 * Turns the JSON reply of the daily-forecast request issued by DailyForecastOnSubscribe into one
 * emission on the waiting RxJava subscriber. Parsing that yields code "200" emits a
 * WeatherUtil.DailyResult, any other reply emits null, and transport failures go to onError.
 */
package com.yy.only.base.utils;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;

import org.json.JSONObject;

import rx.Subscriber;

class DailyForecastListener extends Listener<JSONObject> {
    final DailyForecastOnSubscribe parent;
    final Subscriber subscriber;

    DailyForecastListener(final DailyForecastOnSubscribe parent, final Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        parseDaily(response);
    }

    public void parseDaily(final JSONObject response) {
        DebugLog.info("WeatherUtil", response.toString());
        if (response == null || TextUtils.isEmpty(response.toString())) {
            subscriber.onNext(null);
            return;
        }
        final Gson gson = new Gson();
        final WeatherUtil.DailyResult result = gson.fromJson(response.toString(), WeatherUtil.DailyResult.class);

        // A reply whose cod is missing, empty or anything other than "200" emits null instead of
        // an error, so a consumer still receives an item; for example cod "401" produces null.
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
