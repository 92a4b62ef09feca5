/*
 * Deferred launch stored as the manager's pending action; when dismissLockScreen runs it, it
 * starts the captured intent and ignores the result.
 */
package com.yy.only.base.utils;

import android.content.Intent;

class UnlockAndLaunchRunnable implements Runnable {
    final LockScreenManager manager;
    final Intent intent;

    UnlockAndLaunchRunnable(LockScreenManager lockScreenManager, Intent intent) {
        this.manager = lockScreenManager;
        this.intent = intent;
    }

    @Override
    public void run() {
        manager.launchIntent(intent);
    }
}
