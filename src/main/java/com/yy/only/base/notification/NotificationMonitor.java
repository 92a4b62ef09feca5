/*
 * Notification listener service that passes each posted or removed status-bar notification to a
 * task run on its Handler, and carries out cancel commands sent by local broadcast. The command
 * receiver is registered in onCreate and unregistered in onDestroy. Commands act only while the
 * connected flag is set; onListenerConnected sets it, and onUnbind and onDestroy clear it. After
 * connecting, a task is posted with a one-second delay, and onStartCommand returns START_STICKY so
 * the system restarts the service after killing it.
 */
package com.yy.only.base.notification;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.yy.only.base.utils.DebugLog;

public class NotificationMonitor extends NotificationListenerService {

    /**
     * Created when the service object is built on the main thread, so every posted task runs on
     * the main looper.
     */
    private Handler handler = new Handler();

    private CommandReceiver commandReceiver = new CommandReceiver();

    class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Besides filtering the action, this guards against a null intent or a null action
            // before equals is called.
            if (intent == null || intent.getAction() == null || !intent.getAction().equals("ACTION_NOTIFICATION_MONITOR")) {
                return;
            }
            String command = intent.getStringExtra("EXTRA_KEY_COMMAND");
            try {
                if (TextUtils.equals(command, "COMMAND_CANCEL_ONE")) {
                    DebugLog.info("cancel_one");
                    String pkg = intent.getStringExtra("EXTRA_KEY_PKG");
                    String tag = intent.getStringExtra("EXTRA_KEY_TAG");
                    String key = intent.getStringExtra("EXTRA_KEY");
                    // Integer.MAX_VALUE is the fallback when the sender provides no id extra.
                    int id = intent.getIntExtra("EXTRA_KEY_ID",
                            Integer.MAX_VALUE);
                    // Cancel commands received while the listener is not connected are dropped.
                    if (connected) {
                        // Up to and including API 21 the package, tag and id form is used; later
                        // versions cancel by the notification key.
                        if (Build.VERSION.SDK_INT <= 21) {
                            cancelNotification(pkg, tag, id);
                        } else {
                            cancelNotification(key);
                        }
                    }
                } else if (TextUtils.equals(command,
                        "COMMAND_CANCEL_ALL")) {
                    DebugLog.info("cancel_all");
                    if (connected) {
                        cancelAllNotifications();
                    }
                }
            } catch (SecurityException e) {
                // A SecurityException from a cancel call is logged and swallowed, so the receiver
                // does not crash.
                e.printStackTrace();
                DebugLog.error(e.getMessage());
            }
        }
    }

    /**
     * Set in onListenerConnected and cleared in onUnbind and onDestroy; the command receiver reads
     * it on the main thread.
     */
    boolean connected;

    final NotificationItem wrapNotification(StatusBarNotification notification) {
        if(notification == null) {
            return null;
        }
        NotificationItem item = new NotificationItem(notification);
        int id = notification.getId();
        item.setId(id);
        return item;
    }


    @Override
    public void onListenerConnected() {
        DebugLog.info("NotificationMonitor onListenerConnected");
        super.onListenerConnected();
        connected = true;
        // The delayed task receives this service and runs one second after the connection.
        scheduleDelayedAction();
    }

    @Override
    public void onCreate() {
        DebugLog.info("NotificationMonitor onCreate");
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_NOTIFICATION_MONITOR");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                commandReceiver, intentFilter);
    }

    private void scheduleDelayedAction() {
        handler.postDelayed(new ListenerConnectedTask(this), 1000);
    }

    @Override
    public void onNotificationPosted(final StatusBarNotification notification) {
        Log.d("NotificationMonitor", "onNotificationPosted: ");
        // Both post and removal events go through the same handler queue, so they are handled one
        // at a time in arrival order.
        handler.post(new NotificationPostedTask(this, notification));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        handler.post(new NotificationRemovedTask(this, notification));
    }

    @Override
    public void onDestroy() {
        DebugLog.info("NotificationMonitor onDestroy");
        connected = false;
        // Pairs with the registration in onCreate, so the receiver is not left registered after
        // the service is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                commandReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugLog.info("NotificationMonitor onUnbind");
        // Unbinding clears connected, but the command receiver stays registered until onDestroy.
        connected = false;
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }
}
