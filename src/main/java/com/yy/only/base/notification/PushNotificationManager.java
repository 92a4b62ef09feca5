package com.yy.only.base.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.activity.WebViewActivity;
import com.yy.only.base.service.LockerService;

import org.json.JSONObject;

/**
 * Push messages: a message is JSON of the form
 * {"msg_id": "...", "body": {"title": "...", "text": "...", "custom": "<model JSON>"},
 * "extra": {"notification_type": "news"}}. Its model becomes a system notification (and a row on
 * the lock screen's list) whose open and dismiss go to PushNotificationReceiver.
 */
public class PushNotificationManager {
	private static PushNotificationManager instance;

	public static synchronized PushNotificationManager getInstance() {
		if (instance == null) {
			instance = new PushNotificationManager();
		}
		return instance;
	}

	private PushNotificationManager() {
	}

	/**
	 * The model of a push of the given type; null for an unknown type or unreadable JSON.
	 */
	public PushModel parsePushModel(String type, String custom) {
		if (TextUtils.isEmpty(custom)) {
			return null;
		}
		try {
			// Only "news" is known. A null or any other type gives null.
			if ("news".equals(type)) {
				return new Gson().fromJson(custom, NewsPushModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	void showPushNotification(Context context, String message) {
		try {
			JSONObject json = new JSONObject(message);
			JSONObject body = json.optJSONObject("body");
			JSONObject extra = json.optJSONObject("extra");
			// optJSONObject returns null, rather than throwing, when a key is missing or is not an
			// object.
			if (body == null) {
				return;
			}
			String custom = body.optString("custom");
			String type = extra == null ? null : extra.optString("notification_type");
			PushModel model = parsePushModel(type, custom);
			if (model == null) {
				return;
			}
			// The same msg_id always gives the same id, so a repeated push replaces its
			// notification. Without a msg_id the whole message is hashed instead.
			int id = Math.abs(json.optString("msg_id", message).hashCode());
			model.notification_id = String.valueOf(id);
			// The JSON is rebuilt so the copy carried in the intents includes notification_id.
			custom = new Gson().toJson(model);

			String title = body.optString("title");
			String text = body.optString("text");
			// An empty push title falls back to the news model's title.
			if (TextUtils.isEmpty(title) && model instanceof NewsPushModel) {
				title = ((NewsPushModel) model).title;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// From O on, a notification is shown only on an existing channel, so the channel
				// is created before notify.
				LockerService.createNotificationChannel2(context);
			}
			Notification notification = new NotificationCompat.Builder(context, "default")
					.setSmallIcon(R.drawable.appicon_48)
					.setContentTitle(title)
					.setContentText(text)
					.setAutoCancel(true)
					.setContentIntent(buildIntent(context, "ACTION_OPEN_NEWS_NOTIFICATION", id, message, custom, type))
					.setDeleteIntent(buildIntent(context, "ACTION_CANCEL_NEWS_NOTIFICATION", id, message, custom, type))
					.build();
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Notifying again with the same id replaces the earlier notification.
			manager.notify(id, notification);

			NotificationItem item = new NotificationItem(null);
			item.setPackageName(context.getPackageName());
			item.setId(id);
			// Type 2 marks a news push on the lock screen's list.
			item.setType(2);
			item.setModel(model);
			item.setNotification(notification);
			NotificationManagerHelper.getInstance().addNotification(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Open and dismiss intents differ only by action, so both can exist for the same id.
	 */
	private PendingIntent buildIntent(Context context, String action, int id, String message, String custom, String type) {
		Intent intent = new Intent(context, PushNotificationReceiver.class);
		intent.setAction(action);
		intent.putExtra("UMENG_MESSAGE", message);
		intent.putExtra("CUSTOM_MESSAGE", custom);
		intent.putExtra("NOTIFICATION_TYPE", type);
		// The request code is the notification id, so each push gets its own PendingIntent.
		// FLAG_UPDATE_CURRENT refreshes the extras when a push with the same id arrives again.
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Opens the push's target: a news push shows its page.
	 */
	public void onNotificationOpened(PushModel model) {
		if (model instanceof NewsPushModel) {
			NewsPushModel news = (NewsPushModel) model;
			if (TextUtils.isEmpty(news.url)) {
				return;
			}
			Context context = BaseApplication.getInstance();
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("KEY_URL", news.url);
			intent.putExtra("KEY_TITLE", news.title);
			intent.putExtra("KEY_SHOW_BACK", true);
			// Started from the application context, outside any activity, so the activity needs a
			// new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Takes the push's notification off the status bar and off the lock screen's list.
	 */
	public void cancelNotification(Context context, String packageName, int id) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels by id alone, with no tag. The lock screen's listeners match the item by package
		// and id.
		manager.cancel(id);
		NotificationManagerHelper.getInstance().removeNotification(packageName, id);
	}
}
