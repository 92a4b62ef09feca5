/*
 * Handles the reverse-geocode reply by parsing it, storing the address in LocationManager2,
 * passing it to the presenter's listener, and stopping location once an address is found. A
 * network error reports an empty address instead.
 */
package com.yy.only.location;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.o;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.utils.DebugLog;

import org.json.JSONObject;

class GeocodeResponseListener extends o {
    final GeoLocationCallback owner;

    GeocodeResponseListener(GeoLocationCallback host) {
        super();
        owner = host;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to JSONObject, so a reply of another type throws
        // ClassCastException.
        handleResult((JSONObject) response);
    }

    public void handleResult(JSONObject object) {
        DebugLog.info(object.toString());
        final AddressModel address = BaiduMapApi.parseGeocode(object);
        LocationManager2.getInstance().setAddress(address);
        if (owner.presenter.listener != null) {
            owner.presenter.listener.onAddress(address);
        }
        // A null parse leaves location running so a later fix can try again; stopping also clears
        // the presenter's listener.
        if (address != null) {
            owner.presenter.stopLocation();
        }
    }

    @Override
    public void onError(NetroidError error) {
        owner.presenter.notifyEmpty();
    }
}
