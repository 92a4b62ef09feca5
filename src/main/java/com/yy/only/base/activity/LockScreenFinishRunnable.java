/*
 * Finishes LockScreenActivity with no transition; overridePendingTransition comes right after
 * finish so that no_animation replaces the exit animation.
 */
package com.yy.only.base.activity;

import com.yy.only.base.R;

class LockScreenFinishRunnable implements Runnable {
    final LockScreenActivity activity;

    LockScreenFinishRunnable(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
        activity.overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
    }
}
