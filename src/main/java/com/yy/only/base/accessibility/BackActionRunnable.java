/*
 * Asks the accessibility service held by the given action receiver to open the recent-apps screen.
 */
package com.yy.only.base.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;

class BackActionRunnable implements Runnable {
    final MyABService.ActionReceiver handler;

    BackActionRunnable(MyABService.ActionReceiver actionReceiver) {
        handler = actionReceiver;
    }

    @Override
    public void run() {
        // performGlobalAction exists from API 16 (Jelly Bean), so on older devices the run does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            handler.service
                    .performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
        }
    }
}
