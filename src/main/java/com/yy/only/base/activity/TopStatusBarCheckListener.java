/*
 * Saves the top status bar switch under the fixed PREFS_KEY_SHOW_TOP_STATUS_BAR key, unlike the
 * sibling switches whose keys come from string resources.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.storage.PreferenceHelper;

class TopStatusBarCheckListener implements CompoundButton.OnCheckedChangeListener{
    final LockSettingActivity activity;

    TopStatusBarCheckListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.putBoolean("PREFS_KEY_SHOW_TOP_STATUS_BAR", isChecked);
    }
}
