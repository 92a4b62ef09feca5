package com.yy.only.base.notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.yy.only.base.BaseApplication;

/**
 * One row of the lock screen's notification list. Types: 0 app notification, 1 permission prompt,
 * 2 news push, 3 nnews, 4 ad. An app notification wraps the StatusBarNotification the listener
 * got; the other types carry a PushModel.
 */
public class NotificationItem {
	private Notification notification;
	private String packageName;
	private String tag;
	private String key;
	private int id;
	private int type;
	private long time;
	private PushModel model;

	public NotificationItem(StatusBarNotification sbn) {
		// Items without a notification keep the creation time. A wrapped notification takes its
		// post time instead.
		time = System.currentTimeMillis();
		if (sbn != null) {
			notification = sbn.getNotification();
			packageName = sbn.getPackageName();
			tag = sbn.getTag();
			key = sbn.getKey();
			id = sbn.getId();
			time = sbn.getPostTime();
		}
	}

	/**
	 * The prompt asking for notification access (type 1), shown while the listener is off.
	 */
	public static NotificationItem createTestItem() {
		// With no StatusBarNotification, the tag, key and notification stay null and the time is
		// now.
		NotificationItem item = new NotificationItem(null);
		item.setPackageName(BaseApplication.getInstance().getPackageName());
		item.setId(Integer.MAX_VALUE);
		item.setType(1);
		return item;
	}

	public Notification getNotification() {
		return notification;
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getTag() {
		return tag;
	}

	public String getKey() {
		return key;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public PushModel getPushModel() {
		return model;
	}

	public void setModel(PushModel model) {
		this.model = model;
	}

	/**
	 * The notification's title, or "" when it has none.
	 */
	public String getTitle() {
		return getExtraText(Notification.EXTRA_TITLE);
	}

	/**
	 * The notification's text, or "" when it has none.
	 */
	public String getContent() {
		return getExtraText(Notification.EXTRA_TEXT);
	}

	private String getExtraText(String name) {
		// Items built without a notification, such as the access prompt, also give "".
		if (notification == null || notification.extras == null) {
			return "";
		}
		CharSequence text = notification.extras.getCharSequence(name);
		return text == null ? "" : text.toString();
	}

	/**
	 * The notification's large icon, else the posting app's icon; null when neither can be had.
	 */
	public Bitmap getIcon() {
		if (notification != null && notification.extras != null) {
			Bundle extras = notification.extras;
			Object largeIcon = extras.get(Notification.EXTRA_LARGE_ICON);
			// instanceof also rejects null. A large icon stored as any other type falls through to
			// the app icon.
			if (largeIcon instanceof Bitmap) {
				return (Bitmap) largeIcon;
			}
		}
		// Without a package name there is no app icon to look up.
		if (packageName == null) {
			return null;
		}
		try {
			Context context = BaseApplication.getInstance();
			Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			}
			// Drawables without an intrinsic size report -1, and createBitmap rejects sizes of 0
			// or less. The minimum of 1 keeps it from throwing.
			int width = Math.max(drawable.getIntrinsicWidth(), 1);
			int height = Math.max(drawable.getIntrinsicHeight(), 1);
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Bounds default to an empty rectangle, so they must be set before draw or nothing is
			// painted.
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
			return bitmap;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
