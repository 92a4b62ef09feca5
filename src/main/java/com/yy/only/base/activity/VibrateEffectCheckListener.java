/*
 * Saves the vibrate effect switch as a boolean preference keyed by the vibrate_effect string
 * resource each time it changes.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;

class VibrateEffectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LockSettingActivity activity;

    VibrateEffectCheckListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.putBoolean(activity.getString(R.string.vibrate_effect), isChecked);
    }
}
