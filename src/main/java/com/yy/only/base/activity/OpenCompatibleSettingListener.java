/*
 * Opens compatibility help from the lock settings screen: the auto-fix flow on the Chinese channel
 * and the CompatibleSettingActivity page elsewhere.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.LocaleUtil;

class OpenCompatibleSettingListener implements View.OnClickListener {
    final LockSettingActivity activity;


    OpenCompatibleSettingListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LocaleUtil.isChineseChannel()) {
            AutoFixActivity.start(false);
        } else {
            activity.startSettingActivity(CompatibleSettingActivity.class);
        }
        // Reported after either branch, so every click is counted.
        ReportHelper.reportEvent("stewardSettingClickCount");
    }
}
