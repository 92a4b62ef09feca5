/*
 * Runnable that CmGameInfoActivity posts; it requests a pinned shortcut on Android O and later and
 * sends the legacy install broadcast below O.
 */
package com.yy.only.activity;

import android.os.Build;

class CreateShortcutTask implements Runnable {
    final CmGameInfoActivity activity;

    CreateShortcutTask(CmGameInfoActivity active) {
        activity = active;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity .createPinnedShortcut();
        } else {
            activity.createLegacyShortcut();
        }
    }
}
