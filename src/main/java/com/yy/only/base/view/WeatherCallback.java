/*
 * Applies a forecast load to a WeatherView. On success it shows the city, marks the view loaded,
 * binds current, hourly and daily data, and sets loadState to 102. On failure it sets an error
 * text by code and sets loadState to 101. Both paths end with updateLoadingState, which refreshes
 * the view from the new state.
 */
package com.yy.only.base.view;

import com.yy.only.base.R;
import com.yy.only.base.utils.WeatherUtil;

class WeatherCallback implements WeatherUtil.ForecastCallback {
    final WeatherView weatherView;

    WeatherCallback(WeatherView weatherView) {
        this.weatherView = weatherView;
    }

    @Override
    public void onSuccess(WeatherUtil.ForecastResult result) {
        // Set city text.
        weatherView.cityText.setText(WeatherUtil.getCity());
        weatherView.hasLoaded = true;
        // Bind data.
        weatherView.bindCurrentWeather(result.mCurrentResult);
        weatherView.bindHourly(result.mHourResult);
        weatherView.bindDaily(result.mDailyResult);

        // Change state.
        weatherView.loadState = 102;
        weatherView.updateLoadingState();
    }

    @Override
    public void onError(int errCode) {
        // Code 1 changes only the failure text, code 0 also replaces the city text, and any other
        // code leaves both texts as they were.
        if (errCode == 1) {
            weatherView.loadingFailedText.setText(R.string.weather_update_fail);
        } else if (errCode == 0) {
            weatherView.cityText.setText(R.string.location_failed);
            weatherView.loadingFailedText.setText(R.string.location_failed);
        }

        weatherView.loadState = 101;
        weatherView.updateLoadingState();
    }
}
