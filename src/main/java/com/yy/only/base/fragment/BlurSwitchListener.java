/*
 * Reacts to the background-blur switch on the lock selector screen by invalidating the lock screen
 * and then saving the new checked state.
 */
package com.yy.only.base.fragment;

import android.widget.CompoundButton;

import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.LockScreenManager;

class BlurSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LockSelectorFragment host;

    BlurSwitchListener(LockSelectorFragment lockSelectorFragment) {
        host = lockSelectorFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        LockScreenManager.getInstance().invalidateLockScreen(false);
        // Stored under PREFERENCE_KEY_BKG_BLUR; the value is true when the switch is on.
        PreferenceHelper.putBoolean("PREFERENCE_KEY_BKG_BLUR", b);
    }
}
