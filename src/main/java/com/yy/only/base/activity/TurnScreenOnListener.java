/*
 * Stores the "turn the screen on when a notification is pushed" switch in preferences and does
 * nothing else.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.storage.PreferenceHelper;

class TurnScreenOnListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingActivity activity;

    TurnScreenOnListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        PreferenceHelper.putBoolean("PREFS_KEY_TURN_SCREEN_ON_WHEN_NOTIFICATION_PUSHED", enabled);
    }
}
