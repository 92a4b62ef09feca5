package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Moves the checkmark of the lock selector when the lock type changes elsewhere.
 */
class LockTypeChangeReceiver extends BroadcastReceiver {
    final LockSelectorFragment host;

    LockTypeChangeReceiver(LockSelectorFragment fragment) {
        host = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast this receiver gets triggers a refresh; the intent itself is not read.
        host.refreshLockTypes();
    }
}
