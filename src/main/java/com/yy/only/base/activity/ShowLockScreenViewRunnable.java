/*
 * Shows the lock screen container when run and clears the pending-init flag, but only while the
 * activity is started and not finishing.
 */
package com.yy.only.base.activity;

import android.view.View;

class ShowLockScreenViewRunnable implements Runnable {
    final LockScreenActivity activity;

    ShowLockScreenViewRunnable(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.started && !activity.isFinishing()) {
            activity.initScheduled = false;
            activity.container.setVisibility(View.VISIBLE);
        }
    }
}
