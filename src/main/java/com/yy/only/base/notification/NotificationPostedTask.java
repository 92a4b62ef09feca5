package com.yy.only.base.notification;

import android.service.notification.StatusBarNotification;

/**
 * Hands a posted notification to the lock screen's list, on the main thread.
 */
class NotificationPostedTask implements Runnable {
	final NotificationMonitor monitor;
	final StatusBarNotification notification;

	NotificationPostedTask(NotificationMonitor monitor, StatusBarNotification notification) {
		this.monitor = monitor;
		this.notification = notification;
	}

	@Override
	public void run() {
		// The notification is wrapped when the task runs, not when the task was created.
		NotificationManagerHelper.getInstance().addNotification(monitor.wrapNotification(notification));
	}
}
