package com.yy.only.base.notification;

import android.content.Context;

/**
 * Turns one push message body into a notification, on the main thread.
 */
class PushMessageTask implements Runnable {
	final Context context;
	final String body;

	PushMessageTask(Context context, String body) {
		this.context = context;
		this.body = body;
	}

	@Override
	public void run() {
		// Message bodies that are not valid JSON are caught and logged inside
		// showPushNotification.
		PushNotificationManager.getInstance().showPushNotification(context, body);
	}
}
