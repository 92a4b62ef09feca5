/*
 * Receives events from the lock-screen window and routes them to the manager. A user unlock
 * dismisses the lock screen tagged NORMAL_UNLOCK and then broadcasts ACTION_UNLOCK_BY_USER, so any
 * pending action has already run before listeners hear of the unlock.
 */
package com.yy.only.base.utils;

import android.content.Intent;

import com.yy.only.base.BaseApplication;

class LockScreenManagerCallback implements LockScreenWindow.Callback {
    final LockScreenManager manager;

    LockScreenManagerCallback(LockScreenManager ockScreenManager) {
        this.manager = ockScreenManager;
    }

    @Override
    public void onUnlocked() {
        manager.dismissLockScreen("NORMAL_UNLOCK");

        Intent intent = new Intent("com.yy.only.ACTION_UNLOCK_BY_USER");
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * A password reset only removes the activity container; the locked state stays as it is.
     */
    @Override
    public void onPasswordReset() {
        if (manager.isLocked()) {
            if (manager.activity != null) {
                manager.activity.hideAndRemoveContainer();
            }
        }
    }
}
