/*
 * When run, starts DummyActivity and then finishes MyActivity, so the dummy screen takes its
 * place.
 */
package com.yy.only.base.activity;

import android.content.Intent;

class StartDummyActivityRunnable implements Runnable {
    final MyActivity activity;

    StartDummyActivityRunnable(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, DummyActivity.class));
        activity.finish();
    }
}
