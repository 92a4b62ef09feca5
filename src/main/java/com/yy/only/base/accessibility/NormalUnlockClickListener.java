/*
 * Handles the normal unlock button: it dismisses the lock screen, then sends the user to
 * accessibility settings, reports that the service is not running, starts the full task run, or
 * closes the activity once fixState is 3.
 */
package com.yy.only.base.accessibility;

import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.PermissionHelper;

class NormalUnlockClickListener implements View.OnClickListener {
    final AutoFixActivity host;

    NormalUnlockClickListener(AutoFixActivity autoFixActivity) {
        host = autoFixActivity;
    }

    @Override
    public void onClick(View v) {
        // Status 2 is set before any check, so it is recorded even when the user is only sent to
        // settings.
        AutoFixActivity.setStatus(2);
        LockScreenUtils.dismissLockScreen("NORMAL_UNLOCK");
        if (!PermissionHelper.isAccessibilityServiceEnabled(host)) {
            host.openAccessibilitySettings();
        } else {
            // The setting can be on while no service instance exists yet; then the failure text is
            // stored, a toast asks to retry, and status 4 is set.
            if (MyABService.instance() == null) {
                host.statusText = host
                        .getString(R.string.open_assist_setting_page_failure);
                ToastManager.getInstance()
                        .showToast(
                                host,
                                R.string.open_assist_setting_page_failure_try_again,
                                1);
                AutoFixActivity.setStatus(4);
                return;
            }
            // State 0 sets runAllTasks, which blocks single-row taps, and increments the shared
            // timer before starting every task; the state 3 check below is a separate if, not an
            // else.
            if (host.fixState == 0) {
                host.runAllTasks = true;
                AutoFixActivity.incrementTimer();
                host.startAllTasks();
            }
            // State 3 records status 5 and closes the activity.
            if (host.fixState == 3) {
                AutoFixActivity.setStatus(5);
                host.finish();
            }

        }
    }
}
