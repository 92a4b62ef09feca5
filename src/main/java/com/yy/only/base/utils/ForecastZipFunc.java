/*
 * Combines a daily forecast and current weather into one WeatherUtil.ForecastResult whose first
 * part is left null. Each combination also records the update time, saves the address description
 * as the city and stores the forecast through WeatherUtil.
 */
package com.yy.only.base.utils;

import com.yy.only.base.model.AddressModel;

import rx.functions.Func2;

final class ForecastZipFunc implements Func2<WeatherUtil.DailyResult, WeatherUtil.Result, WeatherUtil.ForecastResult> {
    final AddressModel address;

    ForecastZipFunc(final AddressModel address) {
        this.address = address;
    }

    @Override
    public WeatherUtil.ForecastResult call(final WeatherUtil.DailyResult daily, final WeatherUtil.Result result) {
        final WeatherUtil.ForecastResult forecastResult = new WeatherUtil.ForecastResult(null, daily, result);
        WeatherUtil.setLastWeatherUpdate(System.currentTimeMillis());
        // address must not be null here, because addressDesc is read without a check.
        WeatherUtil.saveCity(address.addressDesc);
        WeatherUtil.saveForecast(forecastResult);
        return forecastResult;
    }
}
