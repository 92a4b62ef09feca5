/*
 * Shows the result of a location lookup in the address text.
 */
package com.yy.only.base.activity;

import com.yy.only.base.R;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.model.AddressModel;

class WeatherLocationRunnable implements Runnable {
    final WeatherSettingActivity activity;
    final AddressModel model;

    WeatherLocationRunnable(WeatherSettingActivity activity, AddressModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run() {
        // A found address is shown only while auto address is on. A null model shows the failure
        // text in either mode. A found address in manual mode leaves the text unchanged.
        if (model != null && LocationManager2.getInstance().isAutoAddress()) {
            activity.addressText.setText(model.addressDesc);
        } else if (model == null) {
            activity.addressText.setText(R.string.location_failure);
        }
    }
}
