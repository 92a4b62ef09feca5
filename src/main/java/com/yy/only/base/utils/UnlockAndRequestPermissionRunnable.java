/*
 * Pending action for the permission flow; run after unlock, it launches the MyActivity intent
 * carrying the permission name and ignores the result.
 */
package com.yy.only.base.utils;

import android.content.Intent;

class UnlockAndRequestPermissionRunnable implements Runnable {
    final LockScreenManager manager;
    final Intent intent;

    UnlockAndRequestPermissionRunnable(LockScreenManager lockScreenManager, Intent intent) {
        this.manager = lockScreenManager;
        this.intent = intent;
    }

    @Override
    public void run() {
        manager.launchIntent(intent);
    }
}
