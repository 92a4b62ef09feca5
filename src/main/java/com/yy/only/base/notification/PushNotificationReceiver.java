/*
 * Handles open and dismiss broadcasts for pushed news notifications. It reports the click or
 * dismissal of the push message to the Umeng tracker and parses the custom payload into a
 * PushModel. It tells PushNotificationManager when the notification was opened, and finally
 * cancels the notification by the model's id for this package.
 */
package com.yy.only.base.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null) return;

		String action = intent.getAction();

		trackMessage(context, action, intent.getStringExtra("UMENG_MESSAGE"));

		String custom = intent.getStringExtra("CUSTOM_MESSAGE");
		String type = intent.getStringExtra("NOTIFICATION_TYPE");

		// An unparsable or unknown payload returns null and ends handling here, so nothing is
		// cancelled.
		final PushModel model = PushNotificationManager.getInstance().parsePushModel(type, custom);
		if(model == null) {
			return;
		}
		if("ACTION_OPEN_NEWS_NOTIFICATION".equals(action)) {
			PushNotificationManager.getInstance().onNotificationOpened(model);
		}
		// The id parsed from notification_id must match the id the notification was posted with,
		// or the cancel finds nothing to remove.
		int id = Integer.valueOf(model.notification_id);

		PushNotificationManager.getInstance().cancelNotification(context, context.getPackageName(), id);

	}

	private void trackMessage(Context context, String action, String stringExtra) {
		try {
			// Tracking catches every exception, so a missing or malformed UMENG_MESSAGE extra only
			// skips tracking and does not stop the rest of onReceive.
			UMessage message = new UMessage(new JSONObject(stringExtra));
			if ("ACTION_OPEN_NEWS_NOTIFICATION".equals(action)) {
				UTrack.getInstance(context).trackMsgClick(message);
			} else if("ACTION_CANCEL_NEWS_NOTIFICATION".equals(action)) {
				UTrack.getInstance(context).trackMsgDismissed(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
