/*
 * Click handler that finishes the settings screen only when both notification-listener access and
 * usage-stats permission are granted; otherwise it shows a warning dialog.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.utils.MessageDialog;
import com.yy.only.base.utils.PermissionHelper;

class CompatibleSettingClickListener implements View.OnClickListener {


    final CompatibleSettingActivity activity;

    CompatibleSettingClickListener(CompatibleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PermissionHelper.isNotificationListenerEnabled(activity) && PermissionHelper.hasUsageStatsPermission(activity)) {
            activity.finish();
        } else {
            // The message warns that unfinished permission setup may make the lock screen
            // unstable; the "continue" button cancels the dialog, and the "quit" button finishes
            // the activity anyway.
            new MessageDialog(activity).setMessage("权限设置未完成，可能导致锁屏不稳定，建议继续完成设置")
                    .setNegativeButton("继续设置", new CompatibleContinueDialogListener(this))
                    .setPositiveButton("退出", new CompatibleQuitDialogListener(this)).getDialog().show();
        }
    }
}
