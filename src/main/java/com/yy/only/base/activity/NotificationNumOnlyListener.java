/*
 * Stores the "numbers only" notification switch directly in preferences and does nothing else.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.storage.PreferenceHelper;

class NotificationNumOnlyListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingActivity activity;

    NotificationNumOnlyListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        PreferenceHelper.putBoolean("PREFS_KEY_SHOW_NOTIFICATION_NUM_ONLY",
                enabled);
    }
}
