/*
 * Stores the news-push switch in preferences and then asks NewsAlarmManager to refresh its alarm.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.notification.NewsAlarmManager;
import com.yy.only.base.storage.PreferenceHelper;

class NewsPushListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationSettingActivity activity;

    NewsPushListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        PreferenceHelper.putBoolean("PREFS_KEY_NEWS_NOTIFICATION_PUSH",
                enabled);
        // Runs after the preference write, so the refresh happens with the new value already
        // stored.
        NewsAlarmManager.getInstance().refreshNewsAlarm(this.activity.getBaseContext());
    }
}
