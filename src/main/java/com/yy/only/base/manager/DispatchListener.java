package com.yy.only.base.manager;

/**
 * Hands a request to the app's helper; the callback hears the current weather.
 */
public interface DispatchListener {
    void dispatch(DispatchCallback callback);

    interface DispatchCallback {
        void onWeatherLiveUpdated(String temperature, int weatherCode);
    }
}
