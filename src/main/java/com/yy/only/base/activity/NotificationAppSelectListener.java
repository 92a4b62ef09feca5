/*
 * Opens NotificationAppSelectionActivity from the notification settings screen each time the bound
 * view is clicked.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.view.View;

class NotificationAppSelectListener implements View.OnClickListener {
    final NotificationSettingActivity activity;

    NotificationAppSelectListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent appSelectIntent = new Intent(this.activity, NotificationAppSelectionActivity.class);
        this.activity.startActivity(appSelectIntent);
    }
}
