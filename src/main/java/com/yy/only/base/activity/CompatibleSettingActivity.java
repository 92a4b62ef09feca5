/*
 * Shows two permission entries and a confirm button, each with its own click listener, and marks
 * each entry activated while its permission is granted.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.yy.only.base.R;
import com.yy.only.base.utils.PermissionHelper;

public class CompatibleSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compatible_setting);
        findViewById(R.id.notification_setting_item).setOnClickListener(
                new NotificationPermissionListener(this));
        findViewById(R.id.message_setting_item).setOnClickListener(
                new UsageAccessClickListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new CompatibleSettingClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed in onStart rather than onCreate, so the marks update on returning from the
        // system settings pages.
        findViewById(R.id.notification_setting_item).setActivated(
                PermissionHelper.isNotificationListenerEnabled(this));
        findViewById(R.id.message_setting_item).setActivated(
                PermissionHelper.hasUsageStatsPermission(this));
    }
}
