/*
 * Receives the alarm broadcasts set by NewsAlarmManager and LockScreenAdManager and acts on the
 * action: the news action hands the context to the application's NewsPusher, and the clear action
 * removes the lock-screen ad notification.
 */
package com.yy.only.base.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.manager.NewsPusher;

public class NNewsAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.d("NNewsAlarmReceiver", "onReceive: " + action);
		if("ACTION_PUSH_NEWS".equals(action)) {
			NewsPusher pusher = BaseApplication.getInstance().getDeviceManager();
			// If the application provides no device manager, the news alarm is ignored.
			if (pusher == null) {
				return;
			}
			pusher.pushNews(context);
		} else if("ACTION_CLEAR_LOCK_SCREEN_AD".equals(action)) {
            LockScreenAdManager.getInstance().clearLockScreenAd();
        }
	}
}
