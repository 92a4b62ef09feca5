/*
 * Applies a city picked from the suggestion list. It stores the city as selectedAddress and in
 * LocationManager2, writes its description into the input with the cursor at the end, shows it,
 * and unchecks auto-locate.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.model.AddressModel;

class WeatherCityItemClickListener implements AdapterView.OnItemClickListener {
    final WeatherSettingActivity activity;

    WeatherCityItemClickListener(WeatherSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem must return an AddressModel here, or the cast throws.
        activity.selectedAddress = (AddressModel) activity.cityAdapter.getItem(position);
        LocationManager2.getInstance().setAddress(activity.selectedAddress);
        String desc = activity.selectedAddress.addressDesc;
        activity.cityInput.setText(desc);
        activity.cityInput.setSelection(activity.cityInput.getText().length());
        activity.showAddress(desc);
        activity.autoLocateDialog.setChecked(false);
    }
}
