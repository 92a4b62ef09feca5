/*
 * Saves the hide-unlock-line switch as a boolean preference whose key is the hide_unlock_line
 * string resource, so changing that resource changes which preference is written.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;

class HideUnlockLineCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LockSettingActivity activity;

    HideUnlockLineCheckListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.putBoolean(activity.getString(R.string.hide_unlock_line), isChecked);
    }
}
