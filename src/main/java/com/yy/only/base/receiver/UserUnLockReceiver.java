package com.yy.only.base.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by a screen that stands in the way of unlocking (the security question): once the
 * user has unlocked by other means (com.yy.only.ACTION_UNLOCK_BY_USER), the screen that registered
 * it is no longer needed and is finished.
 */
public class UserUnLockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A receiver registered in code gets the context it was registered with, so only one
        // registered on an activity finishes anything.
        if ("com.yy.only.ACTION_UNLOCK_BY_USER".equals(intent.getAction()) && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
