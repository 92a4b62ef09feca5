/*
 * Option handler that reports a disable_system_lock event and then sends the user to a screen for
 * turning off the system lock: developer settings on MIUI, the set-new-password screen otherwise.
 */
package com.yy.only.base.activity;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;

import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.DevelopmentSettingsHelper;
import com.yy.only.base.utils.RomUtils;
import com.yy.only.base.view.OptionalClickbleComponentView;

class DisableSystemLockListener implements OptionalClickbleComponentView.OnOptionClickListener {


    final CloseOtherLockScreenEntryActivity activity;

    DisableSystemLockListener(CloseOtherLockScreenEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick(Object value) {
        ReportHelper.reportEvent("disable_system_lock");
        // On MIUI the development settings helper is used instead of the device-policy intent.
        if (RomUtils.isMiui()) {
            DevelopmentSettingsHelper.openDevelopmentSettings(activity);
        } else {
            // startActivity throws if no activity can handle the intent; the catch keeps the click
            // from crashing the app and only prints the stack trace.
            try {
                Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
