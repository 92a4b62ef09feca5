package com.yy.only.base.notification;

/**
 * A pushed news item: its title and picture are shown on the lock screen, and opening it shows
 * its url.
 */
public class NewsPushModel extends PushModel {
	/**
	 * Field names match the keys of the push JSON, because Gson maps them by name.
	 */
	public String title;
	public String img_url;
	public String url;
}
