/*
 * Handles the overlay's next-step button: on MIUI it first sends a global back action, then lets
 * the current task advance and swaps the hint overlays and recent-task button for the progress
 * view.
 */
package com.yy.only.base.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;
import android.view.View;

import com.yy.only.base.manager.TaskOverlayManager;
import com.yy.only.base.utils.RomUtils;

class NextStepClickListener implements View.OnClickListener {
    final MyABService host; 
    
    NextStepClickListener(MyABService myAccessibilityService) {
        host = myAccessibilityService;
    }
    
    @Override
    public void onClick(View v) {
        if (RomUtils.isMiui()) {// MIUI 上模拟返回键
            // performGlobalAction needs API 16, so below that MIUI devices skip the back press.
            if (Build.VERSION.SDK_INT >= 16) {
                host.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
            }
        }

        // With no current task, only the overlay changes happen.
        if (host.mCurrentTask != null) {
            host.mCurrentTask.clickNextStepBtn();
        }
        TaskOverlayManager.getInstance().showProgressView();
        TaskOverlayManager.getInstance().dismissRecentTaskButton();
        TaskOverlayManager.getInstance().hideFloatView();
        TaskOverlayManager.getInstance().hideLockHint();
    }
}
