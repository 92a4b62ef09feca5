/*
 * Handles a tap on one task row by starting only that task, and only when fixState is neither 1
 * nor 2 and no full run is active.
 */
package com.yy.only.base.accessibility;

import com.yy.only.base.utils.PermissionHelper;

class AutoFixProgressListener implements TaskProgressView.ProgressCallback {
    final AutoFixActivity host;

    AutoFixProgressListener(AutoFixActivity autoFLockFixActivity) {
        host = autoFLockFixActivity;
    }

    @Override
    public void onProgress(int index) {
        if (host.fixState == 1 || host.fixState == 2)
            return;
        if (host.runAllTasks)
            return;
        // With the accessibility service off, the user is sent to its settings instead, and the
        // tapped index is not kept here.
        if (!PermissionHelper.isAccessibilityServiceEnabled(host)) {
            host.openAccessibilitySettings();
            return;
        } else {
            host.startTaskAt(index);
        }
    }
}
