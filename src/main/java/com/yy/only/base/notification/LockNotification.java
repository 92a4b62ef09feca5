package com.yy.only.base.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.yy.only.base.utils.PermissionHelper;

/**
 * Started by the lock service: when the user has granted notification access, asks the system to
 * bind NotificationMonitor again, so that notifications reach the lock screen after the app's
 * process was restarted.
 */
public class LockNotification {
	private final Context context;

	public LockNotification(Context context) {
		this.context = context;
	}

	public void start() {
		// Without granted notification access there is nothing to rebind.
		if (!PermissionHelper.isNotificationListenerEnabled(context)) {
			return;
		}
		ComponentName component = new ComponentName(context, NotificationMonitor.class);
		// requestRebind exists only from N on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			NotificationListenerService.requestRebind(component);
		} else {
			// Before N, turning the component off and on again makes the system rebind it.
			PackageManager pm = context.getPackageManager();
			// DONT_KILL_APP keeps this app's process alive through both changes. Disabling has to
			// come before enabling, so the component ends up enabled.
			pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
			pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		}
	}
}
