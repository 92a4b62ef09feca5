/*
 * Parses a current-weather JSON reply for callers that use WeatherUtil.ForecastCallback instead of
 * RxJava. A reply with cod "200" is wrapped as a ForecastResult that holds only the current part.
 * Unusable replies are reported as onSuccess(null), and request failures as onError(1). Every
 * callback use is guarded, so a null callback only logs and parses.
 */
package com.yy.only.base.utils;

import android.text.TextUtils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.google.gson.Gson;

import org.json.JSONObject;

final class WeatherResponseListener extends Listener<JSONObject> {
    final WeatherUtil.ForecastCallback callback;

    WeatherResponseListener(final WeatherUtil.ForecastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        parseResponse(response);
    }

    public void parseResponse(final JSONObject response) {
        DebugLog.info("WeatherUtil", response.toString());
        if (response == null || TextUtils.isEmpty(response.toString())) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        final Gson gson = new Gson();
        final WeatherUtil.Result result = gson.fromJson(response.toString(), WeatherUtil.Result.class);

        if (result == null || TextUtils.isEmpty(result.cod) || !result.cod.equals("200")) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        // Both forecast parts are null here; only the current-weather Result is filled in.
        final WeatherUtil.ForecastResult forecastResult = new WeatherUtil.ForecastResult(null, null, result);
        if (callback != null) {
            callback.onSuccess(forecastResult);
        }
    }

    @Override
    public void onError(final NetroidError error) {
        if (callback != null) {
            callback.onError(1);
        }
    }
}
