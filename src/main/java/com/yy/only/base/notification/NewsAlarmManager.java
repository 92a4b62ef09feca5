/*
 * Keeps two daily repeating news alarms in step with user settings and the news config.
 * refreshNewsAlarm sets them when both the notification-area and news-push preferences are on
 * (both default to true) and cancels them otherwise. The two times are parsed from a config string
 * holding a start and an end time. Each becomes today's time in millis, moved to tomorrow if it
 * has already passed. Each alarm fires NNewsAlarmReceiver with the push-news action once a day,
 * and the alarms are told apart only by request codes 0 and 1, which cancel must match.
 */
package com.yy.only.base.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.yy.only.base.config.Config;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.Calendar;

public class NewsAlarmManager {
	private static NewsAlarmManager instance;

	public static NewsAlarmManager getInstance() {
		if(instance == null) {
			instance = new NewsAlarmManager();
		}
		return instance;
	}

	private NewsAlarmManager() {
	}

	public void refreshNewsAlarm(Context context) {
		boolean show = PreferenceHelper.getBoolean2("PREFS_KEY_SHOW_NOTIFICATION_AREA", true);
		boolean push = PreferenceHelper.getBoolean2("PREFS_KEY_NEWS_NOTIFICATION_PUSH", true);
		if (show && push) {
			openNewsFetchAlarm(context);
		} else {
			closeNewsFetchAlarm(context);
		}
	}

	private void openNewsFetchAlarm(Context context) {
		Pair<Long, Long> timePair = parseNewsPopTimes();
		// A missing or unparsable time string cancels any existing alarms rather than leaving old
		// times in place.
		if (timePair == null) {
			closeNewsFetchAlarm(context);
			return;
		}
		Log.d("NNewsAlarmManager", "openNewsFetchAlarm: ");

		long firstTime = timePair.first;
		long secondTime = timePair.second;

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Example: at 21:00 with a first time of 08:30 today, 08:30 has passed, so the first
		// trigger becomes 08:30 tomorrow; a time still ahead today is kept.
		if (System.currentTimeMillis() > firstTime) {
			firstTime += DateUtils.DAY_IN_MILLIS;
		}
		if (System.currentTimeMillis() > secondTime) {
			secondTime += DateUtils.DAY_IN_MILLIS;
		}

		// Each alarm repeats one day after its first trigger. Request codes 0 and 1 keep the two
		// PendingIntents distinct, because their intents are otherwise identical, so the second
		// call does not replace the first.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, DateUtils.DAY_IN_MILLIS, buildAlarmIntent(context, 0));
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, secondTime, DateUtils.DAY_IN_MILLIS, buildAlarmIntent(context, 1));
	}

	private void closeNewsFetchAlarm(Context context) {
		Log.d("NNewsAlarmManager", "closeNewsFetchAlarm: ");
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// cancel matches the PendingIntents that were set, by receiver, action and request code,
		// so both alarms are removed whether or not they exist.
		alarmManager.cancel(buildAlarmIntent(context, 0));
		alarmManager.cancel(buildAlarmIntent(context, 1));
	}

	private Pair<Long,Long> parseNewsPopTimes() {
		Config.News news = ConfigManager.getInstance().getNewsCfg();
		if (news != null && !TextUtils.isEmpty(news.notice_news_poptime)) {
			try {
				String poptimestr = news.notice_news_poptime;
				// Expected format is start and end separated by '_', each as hour ':' minute. For
				// example, "08:30_20:00" gives 8:30 and 20:00 today. A missing separator or a
				// non-numeric part throws, and the catch turns that into a null result.
				String starttimestr = poptimestr.substring(0,poptimestr.indexOf("_"));
				String endtimestr = poptimestr.substring(poptimestr.indexOf("_")+1, poptimestr.length());

				int starthour = Integer.valueOf(starttimestr.substring(0, starttimestr.indexOf(":")));
				int startminute = Integer.valueOf(starttimestr.substring(starttimestr.indexOf(":") + 1, starttimestr.length()));
				// Only hour and minute are set, so the date, seconds and milliseconds keep the
				// values of the current moment; the same Calendar is then reused for the end time.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR_OF_DAY, starthour);
				cal.set(Calendar.MINUTE,startminute);

				long firstTime = cal.getTimeInMillis();

				int endhour = Integer.valueOf(endtimestr.substring(0, endtimestr.indexOf(":")));
				int endminute = Integer.valueOf(endtimestr.substring(endtimestr.indexOf(":") + 1, endtimestr.length()));

				cal.set(Calendar.HOUR_OF_DAY, endhour);
				cal.set(Calendar.MINUTE,endminute);

				long secondTime = cal.getTimeInMillis();

				return Pair.create(firstTime, secondTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Both alarms share this receiver and action; only requestCode tells their PendingIntents
	 * apart.
	 */
	private PendingIntent buildAlarmIntent(Context context, int requestCode) {
		Intent intent = new Intent(context, NNewsAlarmReceiver.class);
		intent.setAction("ACTION_PUSH_NEWS");
		PendingIntent pendingIntent = PendingIntent
				.getBroadcast(context, requestCode, intent, 0);
		return pendingIntent;
	}
}
