package com.yy.only.base.activity;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;

/**
 * Saves the chosen temperature unit and closes the dialog. Celsius stores false under the
 * Fahrenheit preference key and shows °C on the activity's unitDialog item; Fahrenheit stores true
 * and shows °F.
 */
class WeatherUnitDialogListener implements RadioGroup.OnCheckedChangeListener {
    final WeatherSettingActivity activity;
    final Dialog dialog;

    WeatherUnitDialogListener(WeatherSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_c_degree) {
            PreferenceHelper.putBoolean("PREFS_KEY_TEMPERATURE_UNIT_IS_F", false);
            activity.unitDialog.setDescription("\u00b0C");
        } else if (checkedId == R.id.radio_f_degree) {
            PreferenceHelper.putBoolean("PREFS_KEY_TEMPERATURE_UNIT_IS_F", true);
            activity.unitDialog.setDescription("\u00b0F");
        }
        // Any other checked id changes nothing, but the dialog is still dismissed.
        dialog.dismiss();
    }
}
