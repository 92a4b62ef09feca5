/*
 * Keeps the notification-area switch from staying on without notification-listener access, then
 * stores the switch's final state in preferences.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.PermissionHelper;

class NotificationAreaCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingActivity activity;

    NotificationAreaCheckListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            boolean hasPermission = PermissionHelper.isNotificationListenerEnabled(this.activity);
            // setChecked(false) fires this listener again with b false, which stores false, and
            // the outer call then stores false as well.
            compoundButton.setChecked(hasPermission);
            // Sets needsRefresh when access is missing, so the activity can check again later.
            activity.needsRefresh = !hasPermission;
        }
        PreferenceHelper.putBoolean("PREFS_KEY_SHOW_NOTIFICATION_AREA",
                compoundButton.isChecked());

    }
}
