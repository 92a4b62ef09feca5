/*
 * Handles a click on the floating-window permission fix. A persisted counter limits direct system
 * requests: the first branch unlocks, requests the permission and finishes the lock screen. The
 * fallback opens auto-fix or the float help page and reports the failure with the device model and
 * Android version.
 */
package com.yy.only.base.activity;

import android.os.Build;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.PermissionHelper;

import java.util.HashMap;

class FixWindowPermissionClickListener implements View.OnClickListener {
    final LockScreenActivity activity;

    FixWindowPermissionClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // On API 23+ without the overlay permission, ask for it directly at most twice before falling back to help
        int count = PreferenceHelper.getInt2("PREF_KEY_AUTO_FIX_APPLY_NO_WINDOW_PERMISSION_API23", 0);
        // The count grows by one per direct request: a click that reads 1 saves 2 and requests
        // again, and the next click reads 2 and takes the else branch.
        if (!PermissionHelper.canDrawOverlays(activity) && count < 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LockScreenManager.getInstance().invalidateLockScreen(false);
            LockScreenManager.getInstance().setLocked(false, null);
            count++;
            // Saved before the request opens, so the attempt counts even if the user never comes
            // back to this screen.
            PreferenceHelper.putInt("PREF_KEY_AUTO_FIX_APPLY_NO_WINDOW_PERMISSION_API23", count);
            PermissionHelper.requestOverlayPermission(activity);
            activity.finish();
            activity.overridePendingTransition(R.anim.no_animation, R.anim.no_animation);
        } else {
            if (AutoFixActivity.isAutoFixAllowed("KEY_AUTO_FIX_APPLY_NO_WINDOW_PERMISSION")) {
                AutoFixActivity.startWithType("KEY_AUTO_FIX_APPLY_NO_WINDOW_PERMISSION", false);
            } else {
                HelpActivity.openFloatHelp(activity);
            }
            HashMap<String, String> params = new HashMap<>();
            // If reading build fields fails, the map stays partial and the event is still
            // reported.
            try {
                params.put("device_model", Build.MODEL);
                params.put("system_version", Build.VERSION.RELEASE);
            } catch (Exception ignored) {
            }
            ReportHelper.reportEventWithParams("floatwindow_show_exception2", params);
            activity.reportFloatingFail();
        }
    }
}
