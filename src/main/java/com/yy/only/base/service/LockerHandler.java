/*
 * Main-thread handler owned by LockerService that turns a fingerprint match into an unlock.
 */
package com.yy.only.base.service;

import android.os.Handler;
import android.os.Message;

import com.yy.only.base.utils.LockScreenUtils;

class LockerHandler extends Handler {
    final LockerService lockerService;

    LockerHandler(LockerService lockerService) {
        this.lockerService = lockerService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // posted by the fingerprint authenticator created with this handler
        if (msg.what == 1000) {
            // Dismisses as a normal unlock first, then stops listening so the sensor is not left
            // authenticating behind an unlocked screen.
            LockScreenUtils.dismissLockScreen("NORMAL_UNLOCK");
            lockerService.stopFingerprintLock();
        }
    }
}
