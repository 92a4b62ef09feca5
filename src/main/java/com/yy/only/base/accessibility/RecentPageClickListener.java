/*
 * On tap, opens the recent-apps screen through the accessibility service and overlays a button
 * that leads back to the main activity; below API 16 the tap does nothing.
 */
package com.yy.only.base.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;
import android.view.View;

import com.yy.only.base.manager.TaskOverlayManager;

class RecentPageClickListener implements View.OnClickListener {
    final RecentPageActivity host;

    RecentPageClickListener(RecentPageActivity recentPageActivity) {
        host = recentPageActivity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (MyABService.instance() != null) {
                MyABService.instance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
            }
            // The button is shown even when no service instance exists, so it can appear without
            // the recents screen having opened.
            TaskOverlayManager.getInstance().showRecentTaskButton(0, new OpenMainClickListener(this));
        }
    }
}
