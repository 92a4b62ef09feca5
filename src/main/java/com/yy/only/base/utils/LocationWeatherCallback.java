/*
 * Address listener that starts WeatherUtil.fetchForecastByLocation once an address arrives, or
 * reports error code 0 when the address is null. In both cases it then stops further location
 * requests.
 */
package com.yy.only.base.utils;

import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.manager.LocationProvider;
import com.yy.only.base.model.AddressModel;

final class LocationWeatherCallback extends LocationProvider.EmptyAddressListener {
    final WeatherUtil.ForecastCallback callback;

    LocationWeatherCallback(final WeatherUtil.ForecastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAddress(final AddressModel address) {
        if (address != null) {
            WeatherUtil.fetchForecastByLocation(address, callback);
        } else if (callback != null) {
            callback.onError(0);
        }
        LocationManager2.getInstance().stopRequestLocation();
    }
}
