package com.yy.only.base.notification;

/**
 * Runs a second after the listener service connects: makes the service known to the helper and
 * lists the notifications already in the status bar.
 */
class ListenerConnectedTask implements Runnable {
	final NotificationMonitor monitor;

	ListenerConnectedTask(NotificationMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void run() {
		// The service may have disconnected during the delay. In that case the helper is not given
		// the service.
		if (!monitor.connected) {
			return;
		}
		NotificationManagerHelper.getInstance().setMonitor(monitor);
		NotificationManagerHelper.getInstance().updateNotification();
	}
}
