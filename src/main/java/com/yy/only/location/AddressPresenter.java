/*
 * Location provider that turns a device fix into an address and typed text into place suggestions,
 * reporting both to one registered listener. startLocation hands a GeoLocationCallback to
 * LocationUtil, and searchPlace sends a suggestion request. The callback classes in this package
 * read the listener field directly.
 */
package com.yy.only.location;

import android.content.Context;
import android.text.TextUtils;

import com.yy.only.base.manager.LocationProvider;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.utils.LocationUtil;

public class AddressPresenter implements LocationProvider {
    Context context;
    AddressListener listener;

    public AddressPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void startLocation() {
        LocationUtil.requestLocation(new GeoLocationCallback(this));
    }

    /**
     * Reports a null address so the listener learns that a lookup produced nothing.
     */
    final void notifyEmpty() {
        if (listener != null) {
            listener.onAddress((AddressModel) null);
        }
    }

    @Override
    public void stopLocation() {
        LocationUtil.stopLocation();
        // Clearing the listener after stopping means results that arrive later are dropped.
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void searchPlace(String s) {
        if (isInvalidQuery(s)) {
            return;
        }
        BaiduMapApi.searchSuggestions(s, new SuggestionResponseListener(this));
    }

    private boolean isInvalidQuery(String key) {
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        // Queries shorter than two characters, such as "a", are ignored and no request is sent.
        if (key.length() < 2) {
            return true;
        }
        return false;
    }

    @Override
    public void setListener(AddressListener listener) {
        this.listener = listener;
    }
}
