/*
 * Subscriber for the top-activity poll. Whatever value arrives, it shows the lock screen again and
 * then cancels the poll, ending the watch.
 */
package com.yy.only.base.utils;

import android.util.Log;

class ShowLockScreenAction implements rx.functions.Action1 {
    final LockScreenManager manager;

    ShowLockScreenAction(LockScreenManager lockScreenManager) {
        this.manager = lockScreenManager;
    }

    @Override
    public void call(Object oBoolean) {
        showAndStopWatch((Boolean) oBoolean);
    }

    public void showAndStopWatch(Boolean boo) {
        Log.v("LockScreenManager", "showLockScreen");
        manager.showLockScreen();
        manager.cancelTopActivityCheck();
    }
}
