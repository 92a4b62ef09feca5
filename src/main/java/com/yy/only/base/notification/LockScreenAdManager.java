/*
 * Shows at most one lock-screen ad notification per configured interval and removes it after a
 * fixed delay. tryLoadAd compares the time of the last shown ad with the interval from
 * ConfigManager. If enough time has passed, it asks the application's AdManager for a lock-screen
 * request and loads one ad, with this object as the callback. When an ad arrives it is wrapped in
 * a NotificationItem and added through NotificationManagerHelper, and the show time is stored. An
 * alarm is then set so that NNewsAlarmReceiver later calls clearLockScreenAd, which removes the
 * item by the same package and id.
 */
package com.yy.only.base.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.ArrayList;

public class LockScreenAdManager implements AdManager.ExpressAdCallback {
	private static LockScreenAdManager instance;

	public static LockScreenAdManager getInstance() {
		if(instance == null) {
			instance = new LockScreenAdManager();
		}
		return instance;
	}

	private LockScreenAdManager() {
	}

	/**
	 * 90 minutes: the delay between showing an ad and the alarm that clears it.
	 */
	private static long clearDelayMillis = DateUtils.MINUTE_IN_MILLIS * 90;

	public void tryLoadAd() {
		if(!isIntervalElapsed()) return;
		loadAd();
	}

	private void loadAd() {
		Context applicationContext = BaseApplication.getInstance().getApplicationContext();
		AdManager adManager = BaseApplication.getInstance().getAdManager();
		if(adManager == null) return;
		AdManager.AdRequest adRequest = adManager.createLockScreenNoticeAd(applicationContext);
		if(adRequest == null) return;
		adRequest.setAdCallback(this);
		// Asks for exactly one ad; onAdsLoaded uses only the first controller it receives.
		adRequest.loadAds(1);
	}

	/**
	 * A failed load does nothing and leaves the last-show time unchanged, so the next tryLoadAd
	 * can try again at once.
	 */
	@Override
	public void onAdsFailed(int error) {
	}

	@Override
	public void onAdsLoaded(ArrayList<AdManager.AdController> controllers) {
		// A null or empty result, or a null first controller, shows nothing and schedules no clear
		// alarm.
		if(controllers != null && controllers.size() > 0) {
			AdManager.AdController controller = controllers.get(0);
			if(controller != null) {
				showLockScreenAd(controller);
				scheduleClearAlarm();
			}
		}
	}


	private void showLockScreenAd(AdManager.AdController controller) {
		Context applicationContext = BaseApplication.getInstance().getApplicationContext();
		LockScreenAdModel model = new LockScreenAdModel(controller);
		NotificationItem item = new NotificationItem(null);
		item.setPackageName(applicationContext.getPackageName());
		item.setId(adSlot);
		item.setModel(model);
		item.setType(4);
		NotificationManagerHelper.getInstance().addNotification(item);
		// The time is recorded only when an ad is actually shown, so failed or empty loads do not
		// start a new interval.
		PreferenceHelper.putLong("KEY_LAST_SHOW_SCREEN_AD_TIME", System.currentTimeMillis());
	}

	private void scheduleClearAlarm() {
		Context applicationContext = BaseApplication.getInstance().getApplicationContext();
		AlarmManager alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(applicationContext, NNewsAlarmReceiver.class);
		intent.setAction("ACTION_CLEAR_LOCK_SCREEN_AD");
		// A fixed request code with an equal intent returns the same PendingIntent each time, so
		// set replaces any pending clear alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent
				.getBroadcast(applicationContext, 3, intent, 0);
		// RTC_WAKEUP fires on the wall clock and wakes the device, so the ad is cleared even while
		// the device sleeps.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + clearDelayMillis, pendingIntent);
	}

	/**
	 * The interval is in hours, and the comparison is strict. Example: with an interval of 3 and a
	 * last show at 10:00, the check passes only after 13:00, not at 13:00 exactly. When no time is
	 * stored, the default 0 makes the elapsed span the whole current epoch time.
	 */
	private boolean isIntervalElapsed() {
		int interval = ConfigManager.getInstance().getLockScreenInterval();
		long lastTime = PreferenceHelper.getLong2("KEY_LAST_SHOW_SCREEN_AD_TIME", 0L);
		long current = System.currentTimeMillis();
		return current - lastTime > DateUtils.HOUR_IN_MILLIS * interval;
	}

	/**
	 * Notification id used both when the ad is added and when it is removed; removal finds the ad
	 * only through this id together with the app's own package name.
	 */
	private int adSlot = 1000;
	public void clearLockScreenAd() {
		Context applicationContext = BaseApplication.getInstance().getApplicationContext();
		NotificationManagerHelper.getInstance().removeNotification(applicationContext.getPackageName(), adSlot);
	}
}
