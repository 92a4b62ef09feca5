package com.yy.only.base.activity;

import android.view.View;

/**
 * Opens the activity's unit dialog through showUnitDialog on any click.
 */
class WeatherSettingClickListener implements View.OnClickListener {
    final WeatherSettingActivity activity;

    WeatherSettingClickListener(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showUnitDialog();
    }
}
