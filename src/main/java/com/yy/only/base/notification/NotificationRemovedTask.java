package com.yy.only.base.notification;

import android.service.notification.StatusBarNotification;

/**
 * Takes a removed notification off the lock screen's list, on the main thread.
 */
class NotificationRemovedTask implements Runnable {
	final NotificationMonitor monitor;
	final StatusBarNotification notification;

	NotificationRemovedTask(NotificationMonitor monitor, StatusBarNotification notification) {
		this.monitor = monitor;
		this.notification = notification;
	}

	@Override
	public void run() {
		// The notification is wrapped into a new item, so listeners must match it by package, id
		// or key, never by identity.
		NotificationManagerHelper.getInstance().onNotificationRemoved(monitor.wrapNotification(notification));
	}
}
