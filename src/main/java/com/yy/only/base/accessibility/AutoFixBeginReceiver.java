/*
 * Restarts the auto-fix work when the begin broadcast arrives, running either every task or only
 * the task stored in host.taskId, as host.runAllTasks selects.
 */
package com.yy.only.base.accessibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.only.base.utils.RomUtils;

class AutoFixBeginReceiver extends BroadcastReceiver {
    final AutoFixActivity host;

    AutoFixBeginReceiver(AutoFixActivity autoFixActivity) {
        host = autoFixActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // On MIUI ROMs the broadcast is ignored and nothing starts.
        if (!RomUtils.isMiui()) {
            if (intent.getAction().equals("com.yy.only.ACTION_AUTO_FIX_BEGIN")) {
                // Status 3 is recorded before the tasks start.
                AutoFixActivity.setStatus(3);
                if (host.runAllTasks)
                    host.startAllTasks();
                else
                    host.startTaskAt(host.taskId);
            }
        }
    }
}
