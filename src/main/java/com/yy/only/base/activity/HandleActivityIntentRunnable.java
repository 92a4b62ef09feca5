/*
 * Passes MyActivity's current intent to handleThemeIntent when run, reading the intent only at
 * that moment, so theme handling can be deferred by posting.
 */
package com.yy.only.base.activity;

class HandleActivityIntentRunnable implements Runnable {
    final MyActivity activity;

    HandleActivityIntentRunnable(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleThemeIntent(activity.getIntent());
    }
}
