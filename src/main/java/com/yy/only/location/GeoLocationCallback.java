/*
 * Receives the device fix from LocationUtil and either sends its coordinates for reverse geocoding
 * or reports an empty address to the presenter. On an error it first shows the error text as a
 * short toast, so the listener hears back when no geocode request is made.
 */
package com.yy.only.location;

import android.location.Location;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.LocationUtil;

class GeoLocationCallback implements LocationUtil.LocationCallback {
    final AddressPresenter presenter;

    GeoLocationCallback(AddressPresenter host) {
        presenter = host;
    }

    @Override
    public void onLocation(Location location) {
        if (location != null) {
            BaiduMapApi.geocode(location.getLatitude(), location.getLongitude(), new GeocodeResponseListener(this));
        } else {
            presenter.notifyEmpty();
        }
    }

    @Override
    public void onLocationError(String tag) {
        ToastManager.getInstance().showToastText(presenter.context, tag, Toast.LENGTH_SHORT);
        presenter.notifyEmpty();
    }
}
