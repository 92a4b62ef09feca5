package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.utils.LockScreenManager;

/**
 * Shows the failure screen, with its fix button, when this fallback is still up and locked a
 * second after it appeared.
 */
class LockScreenFailCheckRunnable implements Runnable {
    final LockScreenActivity activity;

    LockScreenFailCheckRunnable(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Every condition must still hold when the delayed run fires. Otherwise the failure screen
        // stays hidden.
        if (activity.started && !activity.isFinishing() && LockScreenManager.getInstance().isLocked()) {
            activity.container.setVisibility(View.VISIBLE);
        }
    }
}
