/*
 * Closes the lock screen activity with no exit animation when run, so the close can be posted and
 * happen later.
 */
package com.yy.only.base.activity;

import com.yy.only.base.R;

class FinishLockScreenRunnable implements Runnable {
    final LockScreenActivity activity;

    FinishLockScreenRunnable(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
    }
}
