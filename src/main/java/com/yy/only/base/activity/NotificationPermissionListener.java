/*
 * Click handler that records in preferences that the notification-listener grant was attempted,
 * then opens the matching system settings screen.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.yy.only.base.storage.PreferenceHelper;

class NotificationPermissionListener implements View.OnClickListener {


    final CompatibleSettingActivity activity;

    NotificationPermissionListener(CompatibleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before the settings screen opens, whether or not the user actually
        // grants access there.
        PreferenceHelper.putBoolean("PREFS_DID_GRANT_NOTIFICATION_LISTENER_PERMISSION", true);
        // API 18 and later get the notification listener settings page; older versions get
        // accessibility settings instead.
        if (Build.VERSION.SDK_INT >= 18) {
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } else {
            Intent i = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            activity.startActivity(i);
        }
    }

}
