/*
 * Click handler for ToolLineOne's airplane button. It does not change the mode itself; it opens
 * the system airplane settings page, or the general settings page when no activity resolves that
 * action.
 */
package com.yy.only.base.secondscreen.view;

import android.content.Intent;
import android.view.View;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.PermissionHelper;

class AirplaneToggleListener implements View.OnClickListener {
    final ToolLineOne lineOne;

    AirplaneToggleListener(ToolLineOne lineOne) {
        this.lineOne = lineOne;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");// 飞行模式设置界面
        if (BaseApplication.getInstance().getPackageManager().resolveActivity(intent, 0) == null){
            intent = new android.content.Intent("android.settings.SETTINGS");
        }
        // With usage-stats permission the page opens over the lock screen; without it, the device
        // is unlocked first.
        if (PermissionHelper.hasUsageStatsPermission(lineOne.getContext())) {
            LockScreenManager.getInstance().launchOverLockScreen(intent, true);
        } else {
            LockScreenManager.getInstance().unlockAndLaunch(intent);
        }
    }
}
