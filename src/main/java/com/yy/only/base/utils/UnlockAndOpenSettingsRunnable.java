/*
 * Pending action for the settings flow; run after unlock, it launches the MyActivity intent built
 * by unlockAndOpenSettings and ignores the result.
 */
package com.yy.only.base.utils;

import android.content.Intent;

class UnlockAndOpenSettingsRunnable implements Runnable {
    final LockScreenManager manager;
    final Intent intent;

    UnlockAndOpenSettingsRunnable(LockScreenManager lockScreenManager, Intent intent) {
        this.manager = lockScreenManager;
        this.intent = intent;
    }

    @Override
    public void run() {
        manager.launchIntent(intent);
    }
}
