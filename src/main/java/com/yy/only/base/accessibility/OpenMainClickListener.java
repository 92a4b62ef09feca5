/*
 * Handles the button shown over the recent-apps screen: it removes that button, sends a global
 * back action when the service instance exists, and starts the main activity.
 */
package com.yy.only.base.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.View;

import com.yy.only.base.activity.MyActivity;
import com.yy.only.base.manager.TaskOverlayManager;

class OpenMainClickListener implements View.OnClickListener {
    final RecentPageClickListener host;

    OpenMainClickListener(RecentPageClickListener recentPageClickListener) {
        host = recentPageClickListener;
    }

    @Override
    public void onClick(View v) {
        TaskOverlayManager.getInstance().dismissRecentTaskButton();
        if (MyABService.instance() != null) {
            MyABService.instance().performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
        }
        // host.host is the recent-page activity held by the outer listener, and it supplies the
        // context for the intent.
        Intent intent = new Intent(host.host, MyActivity.class);
        host.host.startActivity(intent);
    }
}
