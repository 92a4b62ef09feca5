package com.yy.only.base.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ticks the countdown of SettingRecentTaskView once a second: a message sent by updateCount comes back a second
 * later as a tick, which shows the count one lower, down to zero.
 */
class RecentTaskCountdownHandler extends Handler {
    final SettingRecentTaskView view;

    RecentTaskCountdownHandler(SettingRecentTaskView view) {
        // The main looper makes updateCount run on the UI thread.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message with arg1 0 is a request: it comes back one second later as a tick with the
        // same what and arg1 1.
        if (msg.arg1 == 0) {
            Message tick = obtainMessage(msg.what);
            tick.arg1 = 1;
            sendMessageDelayed(tick, 1000);
        } else if (view.count > 0) {
            view.updateCount(view.count - 1);
        }
    }
}
