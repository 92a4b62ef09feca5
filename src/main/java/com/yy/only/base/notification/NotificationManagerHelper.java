package com.yy.only.base.notification;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * Hub between the notification sources (the listener service, push messages, the lock screen ad)
 * and the lock screen's notification list, which registers as a listener.
 */
public class NotificationManagerHelper {
	private static NotificationManagerHelper instance;

	public interface NotificationListener {
		void onNotificationPosted(NotificationItem n);

		void onNotificationRemoved(NotificationItem n);

		void onNotificationCancelled(String packageName, int id);
	}

	/**
	 * Guarded by this object's lock. Registering the same listener twice keeps one entry.
	 */
	private final List<NotificationListener> listeners = new ArrayList<NotificationListener>();
	private NotificationMonitor monitor;

	public static synchronized NotificationManagerHelper getInstance() {
		if (instance == null) {
			instance = new NotificationManagerHelper();
		}
		return instance;
	}

	private NotificationManagerHelper() {
	}

	public synchronized void registerListener(NotificationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unregisterListener(NotificationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Callbacks run on a copy outside the lock, so a listener may register or unregister during a
	 * callback without breaking the loop.
	 */
	private synchronized List<NotificationListener> copyListeners() {
		return new ArrayList<NotificationListener>(listeners);
	}

	public void addNotification(NotificationItem item) {
		if (item == null) {
			return;
		}
		for (NotificationListener listener : copyListeners()) {
			listener.onNotificationPosted(item);
		}
	}

	void onNotificationRemoved(NotificationItem item) {
		if (item == null) {
			return;
		}
		for (NotificationListener listener : copyListeners()) {
			listener.onNotificationRemoved(item);
		}
	}

	public void removeNotification(String packageName, int id) {
		for (NotificationListener listener : copyListeners()) {
			listener.onNotificationCancelled(packageName, id);
		}
	}

	/**
	 * Set by the listener service once it is connected, cleared when it goes.
	 */
	void setMonitor(NotificationMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * Hands the notifications now in the status bar to the listeners again, so a lock screen that
	 * just showed lists them.
	 */
	public void updateNotification() {
		// The monitor is read once into a local, so a concurrent setMonitor cannot change it
		// between the check and its use.
		NotificationMonitor current = monitor;
		if (current == null || !current.connected) {
			return;
		}
		StatusBarNotification[] active;
		try {
			active = current.getActiveNotifications();
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		}
		if (active == null) {
			return;
		}
		for (StatusBarNotification sbn : active) {
			// Notifications a listener already holds are sent again. Handling the duplicates is
			// left to the listener.
			addNotification(current.wrapNotification(sbn));
		}
	}
}
