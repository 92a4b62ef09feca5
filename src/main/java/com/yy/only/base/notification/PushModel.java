package com.yy.only.base.notification;

import java.io.Serializable;

/**
 * Payload of an item on the lock screen's notification list that did not come from another app:
 * a push message or an ad. notification_id is the id of the system notification that shows it.
 */
public class PushModel implements Serializable {
	/**
	 * Set as decimal text of the notify id, for example "12345".
	 */
	public String notification_id;
}
