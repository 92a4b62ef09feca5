/*
 * Handles the fingerprint-unlock switch. If fingerprint unlocking is unavailable, it explains why
 * with a toast and turns the switch back off. Otherwise, turning it on opens the fingerprint
 * screen and turning it off clears the stored fingerprint flag.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.yy.only.base.activity.FingerPrintActivity;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.FingerprintUtils;

class FingerPrintSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final LockSelectorFragment host;

    FingerPrintSwitchListener(LockSelectorFragment lockSelectorFragment) {
        host = lockSelectorFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // When neither follow-up check matches, no toast is shown, but the switch is still reset.
        if (!FingerprintUtils.isFingerprintAvailable()) {
            if (!FingerprintUtils.isHardwareSupported()) {
                ToastManager.getInstance().showToastText(host.getContext(), "不支持指纹解锁", Toast.LENGTH_SHORT);
            } else if (!FingerprintUtils.hasEnrolledFingerprints()) {
                ToastManager.getInstance().showToastText(host.getContext(), "设备没有录入指纹", Toast.LENGTH_SHORT);
            }
            host.fingerPrintSwitch.setChecked(false);
            return;
        }
        // Turning on starts FingerPrintActivity and writes no flag here; turning off writes false
        // through setHasFingerprint at once.
        if (b) {
            Intent intent = new Intent(host.getContext(), FingerPrintActivity.class);
            intent.putExtra("EXTRA_LOCK_AFTER_VERIFY", false);
            host.startActivity(intent);
        } else {
            FingerprintUtils.setHasFingerprint(false);
        }
    }
}
