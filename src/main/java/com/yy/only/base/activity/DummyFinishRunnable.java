/*
 * Runnable that logs a debug line and then finishes DummyActivity; whoever posts it decides when
 * the activity closes.
 */
package com.yy.only.base.activity;

import com.yy.only.base.utils.DebugLog;

class DummyFinishRunnable implements Runnable {
    final DummyActivity activity;

    DummyFinishRunnable(DummyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DebugLog.info("dummyactivity destory");
        activity.finish();
    }
}
