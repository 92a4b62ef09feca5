/*
 * Opens NotificationSettingActivity through LockSettingActivity's startSettingActivity helper on
 * click, the same route the shortcut and weather rows use.
 */
package com.yy.only.base.activity;

import android.view.View;

class OpenNotificationSettingListener implements View.OnClickListener {
    final LockSettingActivity activity;

    OpenNotificationSettingListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSettingActivity(NotificationSettingActivity.class);
    }
}
