/*
 * Reports a close_other_lock event, then opens the screen for closing other lock screens through
 * LockSettingActivity's startSettingActivity helper.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.report.ReportHelper;

class OpenCloseOtherLockListener2 implements View.OnClickListener{
    final LockSettingActivity activity;

    OpenCloseOtherLockListener2(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportHelper.reportEvent("close_other_lock");
        activity.startSettingActivity(CloseOtherLockScreenEntryActivity.class);
    }
}
