/*
 * Finishes the recent-page activity on any broadcast it receives, without checking the action, so
 * the filter it is registered with decides which broadcasts close the page.
 */
package com.yy.only.base.accessibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class FinishActivityReceiver extends BroadcastReceiver {
    final RecentPageActivity host;

    FinishActivityReceiver(RecentPageActivity recentPageActivity) {
        host = recentPageActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("RecentPageActivity", "onReceive: FinishActivity");
        host.finish();
    }
}
