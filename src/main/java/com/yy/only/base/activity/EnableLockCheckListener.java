/*
 * Saves the lock feature switch under the key held by the enable_lock_fun string, sends a disable
 * broadcast when it is turned off, and reports the new state.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.yy.only.base.R;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.storage.PreferenceHelper;

class EnableLockCheckListener implements CompoundButton.OnCheckedChangeListener{
    final LockSettingActivity activity;

    EnableLockCheckListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.putBoolean(activity.getString(R.string.enable_lock_fun), isChecked);

        // Only switching off broadcasts; switching on just saves the preference.
        if (!isChecked) {
            activity.sendBroadcast(new Intent("com.yy.only.ACTION_DISABLE_LOCK"));
        }
        // The flag picks which of the two event names is reported.
        ReportHelper.reportEventByFlag("enable_lock", "disable_lock", isChecked);
    }
}
