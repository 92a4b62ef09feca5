/*
 * Switches the weather location between automatic locating and a manually chosen address.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.manager.ToastManager;

class WeatherEnableCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WeatherSettingActivity activity;

    WeatherEnableCheckedListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            LocationManager2.getInstance().setAutoAddress(true);
            activity.requestLocation();
        } else {
            // Auto mode cannot be turned off while no address is chosen. A toast asks for one and
            // the switch is put back on, which calls this listener again with isChecked true,
            // re-enabling auto address and requesting location.
            if (activity.selectedAddress == null) {
                ToastManager.getInstance().showToast(activity, R.string.enter_address,
                        Toast.LENGTH_SHORT);
                buttonView.setChecked(true);
            } else {
                LocationManager2.getInstance().setAutoAddress(false);
                activity.useSelectedAddress();
            }
        }
    }
}
