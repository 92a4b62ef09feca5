/*
 * Takes a resolved address, stores it in the shared LocationManager2 instance and then stops
 * location requests, so the first address delivered here ends the lookup.
 */
package com.yy.only.base.activity;

import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.manager.LocationProvider;
import com.yy.only.base.model.AddressModel;

class AddressSelectCallback extends LocationProvider.EmptyAddressListener {
    final MyActivity activity;

    AddressSelectCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddress(AddressModel address) {
        LocationManager2.getInstance().setAddress(address);
        LocationManager2.getInstance().stopRequestLocation();
    }
}
