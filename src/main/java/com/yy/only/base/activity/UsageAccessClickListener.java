/*
 * Click handler that opens the usage access settings screen on API 21 and later.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

class UsageAccessClickListener implements View.OnClickListener {


    final CompatibleSettingActivity activity;

    UsageAccessClickListener(CompatibleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // On older versions the click does nothing, because that settings action exists only from
        // API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            activity.startActivity(intent);
        }
    }

}
