/*
 * Removes the service's float window and then broadcasts the action that asks the recent page to
 * finish, so both go away together.
 */
package com.yy.only.base.accessibility;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.yy.only.base.BaseApplication;

class RemoveFloatRunnable implements Runnable {
    final MyABService host;

    RemoveFloatRunnable(MyABService myAccessibilityService) {
        host = myAccessibilityService;
    }

    @Override
    public void run() {
        host.removeFloatWindow();
        Intent finishIntent = new Intent();
        finishIntent.setAction("finish_recent_page_activity");
        // LocalBroadcastManager delivers only to receivers registered with the same manager in
        // this process.
        LocalBroadcastManager manager = LocalBroadcastManager
                .getInstance(BaseApplication.getInstance());
        manager.sendBroadcast(finishIntent);
    }
}
