/*
 * Opens WeatherSettingActivity through LockSettingActivity's startSettingActivity helper when its
 * view is clicked.
 */
package com.yy.only.base.activity;

import android.view.View;

class OpenWeatherSettingListener implements  View.OnClickListener{
    final LockSettingActivity activity;

    OpenWeatherSettingListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSettingActivity(WeatherSettingActivity.class);
    }
}
