/*
 * Foreground service that decides when the lock screen is shown or dismissed. Screen, clock-tick,
 * shutdown, boot, alarm and app broadcasts, together with call-state callbacks, update shared
 * state (callState, alarming, shouldDelayShow), and that state gates LockScreenManager. onCreate
 * creates the notification channel, enters the foreground, checks in preferences whether the last
 * run ended without onDestroy, and then registers listeners. onDestroy tears these down and, while
 * keepAlive holds, starts FakeService. Fingerprint listening is started on screen-on, user-present
 * and lock requests, and LockerHandler stops it after a match.
 */
package com.yy.only.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.activity.fingerprint.FingerprintAuthenticator;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.notification.LockNotification;
import com.yy.only.base.report.Event;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.FingerprintUtils;
import com.yy.only.base.utils.KeyguardUtil;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.PasswordUtils2;

import java.util.HashMap;
import java.util.Map;

public class LockerService extends Service {

    public static String TAG = "LockerService";
    public static String EXTRA_FINISH_ACTIVITY_WHEN_UNLOCK = "EXTRA_FINISH_ACTIVITY_WHEN_UNLOCK";
    public static String KEY_SHOULD_START_FOREGROUND = "KEY_SHOULD_START_FOREGROUND";
    /**
     * A null field means not registered; registerReceivers and unregisterReceivers use it as the
     * registration flag.
     */
    private LockScreenServiceBroadcastReceiver screenReceiver;
    private PhoneStateReceiver phoneStateReceiver;
    private CallStateListener callStateListener;
    private LockNotification notificationHelper;
    private FingerprintAuthenticator fingerprintHelper;
    /**
     * Written by both CallStateListener and PhoneStateReceiver; any non-idle value blocks tryLock.
     */
    private int callState = TelephonyManager.CALL_STATE_IDLE;
    private boolean alarming = false;
    /**
     * Set when locking was held back for a call or alarm, so that cancelDelayShow knows to lock
     * again once both are over.
     */
    private boolean shouldDelayShow = false;
    /**
     * Cleared by shutdown and by the quit action; onDestroy restarts FakeService only while it is
     * true, and onCreate stores it as the killed-abnormally flag.
     */
    private boolean keepAlive = true;
    private int tickCount = 0;
    private boolean foreground = false;
    /**
     * Only the first onStartCommand checks the foreground extra.
     */
    private boolean firstStart = true;
    /**
     * Given to the fingerprint authenticator so that match messages reach LockerHandler on the
     * main thread.
     */
    private Handler handler = new LockerHandler(this);

    public class LockScreenServiceBroadcastReceiver extends BroadcastReceiver {
        /**
         * Shadows the service's handler; it is created lazily on the main looper and only used to
         * post ThemeReportTask.
         */
        private Handler handler;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Clock ticks arrive every minute, so they are left out of this log line.
            if (action.compareTo(Intent.ACTION_TIME_TICK) != 0) {
                Log.v("LockScreenTag", "LockerService.onReceive " + action);
            }
            // No return here, so the action also passes the enable check and the final state log
            // without matching a later branch.
            if (action.equals("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY")){
                Log.v("LockScreenTag", "LockerService.onReceive " + action);
                stopFingerprintLock();
            }
            if (action.equals("com.yy.only.ACTION_APPLY_THEME_UNUSE")) {
                // Only a non-null package name different from ours resets to NO_THEME_ID; our own
                // name or a missing extra changes nothing.
                String packageName = intent.getStringExtra("packageName");
                String myPackageName = BaseApplication.getInstance().getPackageName();
                if (packageName != null && myPackageName != null && !packageName.equals(myPackageName)) {
                    ThemeManager.applyTheme("NO_THEME_ID");
                    LockScreenManager.getInstance().invalidateLockScreen(true);
                }
                return;
            } else if (action.equals("com.yy.only.ACTION_APPLY_THEME_CHANGED") ||
                    "com.yy.only.ACTION_AUTO_DISABLE_SYSTEM_LOCK_STATUS_CHANGED".equals(action) ||
                    "com.yy.only.ACTION_DISABLE_LOCK".equals(action)) {
                // These return before the enable check, so the lock screen is redrawn and the
                // keyguard updated even when locking is turned off.
                LockScreenManager.getInstance().invalidateLockScreen(true);
                BaseApplication.getInstance().updateKeyguard();
                return;
            } else if (action.equals(Intent.ACTION_SHUTDOWN)) {
                // Clearing the flag keeps the next onCreate from reporting an abnormal kill, and
                // keepAlive false stops onDestroy from starting FakeService.
                PreferenceHelper.putBoolean("PREFERENCE_KEY_KILLED_ABNORMALLY_LAST_TIME", false);
                keepAlive = false;
                lockWithReason("NORMAL_UNLOCK");
                return;
            } else if (action.equals("com.yy.only.ACTION_QUIT_LOCK_SERVICE_AND_ACTIVITY")) {
                keepAlive = false;
                lockWithReason("NORMAL_UNLOCK");
                // stopSelf leads to onDestroy, which skips the FakeService restart because
                // keepAlive was just cleared.
                stopSelf();
                return;
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                // tickCount starts at 0 and is only changed here, so the first tick makes it 1 and
                // it stays odd; DaemonService is started once per service instance.
                if (tickCount % 2 == 0) {
                    ++tickCount;
                    try {
                        Intent playerIntent = new Intent(LockerService.this, DaemonService.class);
                        startService(playerIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The value is reset to 0 in onCreate, so it counts ticks (minutes) since
                // creation, and the end time lets the next onCreate tell how long ago the service
                // last ran.
                int value = PreferenceHelper.getInt2("PREFERENCE_KEY_SERVICE_RUNNING_TIME", 0);
                ++value;
                PreferenceHelper.putInt("PREFERENCE_KEY_SERVICE_RUNNING_TIME", value);
                PreferenceHelper.putLong("PREFERENCE_KEY_SERVICE_END_TIME", System.currentTimeMillis());
                // Defaulting to now makes the difference 0 when nothing is stored, so no report is
                // sent; the threshold is 86,400,000 ms, one day.
                long lastAppliedTime = PreferenceHelper.getLong2("PREFERENCE_KEY_LAST_APPLY_SUCC_TIME", System.currentTimeMillis());
                if (System.currentTimeMillis() - lastAppliedTime >= 1000 * 60 * 60 * 24) {
                    String eventJson = PreferenceHelper.getString2("PREFERENCE_KEY_LAST_APPLY_SUCC_EVENT", "");
                    if (!TextUtils.isEmpty(eventJson)) {
                        // The stored event is Gson JSON; its theme_id parameter must equal the
                        // applied theme id, and a null id never matches.
                        Event event = new Gson().fromJson(eventJson, Event.class);
                        if (event != null && event.getParams() != null) {
                            String eventName = event.getName();
                            String themeId = (String) event.getParams().get("theme_id");
                            if (eventName != null && ThemeManager.getAppliedThemeId().equals(themeId)) {
                                DebugLog.info("theme still use, will report");
                                ReportHelper.reportEvent("still_" + eventName);
                                if (handler == null) {
                                    handler = new Handler(Looper.getMainLooper());
                                }
                                handler.postDelayed(new ThemeReportTask(this), 1000);
                                // Clearing the stored event makes the still-applied report fire
                                // once per saved event.
                                PreferenceHelper.putString("PREFERENCE_KEY_LAST_APPLY_SUCC_EVENT", "");
                            }
                        }
                    }
                }
                return;
            }
            // Everything below runs only while the lock function preference is on, which defaults
            // to true.
            boolean enableService = PreferenceHelper.getBoolean2(getString(R.string.enable_lock_fun), true);
            Log.v("LockScreenTag", "LockerService.onReceive enable lock = " + enableService);
            if (!enableService) {
                return;
            }
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                Log.v("LockScreen", "LockerService: SCREEN_OFF");
                // During a call or alarm the lock is dismissed with DELAY_UNLOCK and flagged;
                // otherwise tryLock shows it.
                if (alarming || callState != TelephonyManager.CALL_STATE_IDLE) {
                    setShouldDelayShow();
                } else {
                    tryLock();
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                Log.v("LockScreen", "LockerService: SCREEN_ON");
                // With the system lock disabled, the keyguard is unlocked so only this app's lock
                // screen remains.
                if (BaseApplication.getInstance().isSystemLockDisabled()) {
                    KeyguardUtil.unlockScreen(LockerService.this);
                }
                startFingerprintLock();
                LockScreenManager.getInstance().resumeLockScreen();
            } else if (action.equals("com.android.deskclock.ALARM_ALERT")) {
                alarming = true;
                setShouldDelayShow();
            } else if (action.equals("com.android.deskclock.ALARM_DISMISS")
                    || action.equals("com.android.deskclock.ALARM_SNOOZE")
                    || action.equals("com.android.deskclock.ALARM_DONE")) {
                // cancelDelayShow locks again only if a delay was flagged, and tryLock still
                // requires an idle call state.
                alarming = false;
                cancelDelayShow();
            } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                // After boot, the lock is shown only when a password has been set.
                if (PasswordUtils2.isPasswordSet()) {
                    Log.v("LockScreen", "LockerService: ACTION_BOOT_COMPLETED");
                    tryLock();
                }
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                Log.v("LockScreen", "LockerService: USER_PRESENT");
                //开始指纹锁
                startFingerprintLock();
            }
            Log.v("LockScreenTag", "LockerService.onReceive state:  alarming = " + alarming + ", callState = " + callState);
        }
    }

    /**
     * Each receiver is registered only while its field is null, so repeated calls add nothing.
     */
    private void registerReceivers() {
        if (screenReceiver == null) {
            DebugLog.info("register receiver again");
            screenReceiver = new LockScreenServiceBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_SHUTDOWN);
            filter.addAction(Intent.ACTION_BOOT_COMPLETED);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction("com.android.deskclock.ALARM_ALERT");
            filter.addAction("com.android.deskclock.ALARM_SNOOZE");
            filter.addAction("com.android.deskclock.ALARM_DISMISS");
            filter.addAction("com.android.deskclock.ALARM_DONE");
            filter.addAction("com.yy.only.ACTION_DISABLE_LOCK");
            filter.addAction("com.yy.only.ACTION_APPLY_THEME_CHANGED");
            filter.addAction("com.yy.only.ACTION_QUIT_LOCK_SERVICE_AND_ACTIVITY");
            filter.addAction("com.yy.only.ACTION_AUTO_DISABLE_SYSTEM_LOCK_STATUS_CHANGED");
            filter.addAction("com.yy.only.ACTION_APPLY_THEME_UNUSE");
            filter.addAction("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY");
            registerReceiver(screenReceiver, filter);
        }
        if (phoneStateReceiver == null) {
            phoneStateReceiver = new PhoneStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(phoneStateReceiver, filter);
        }
    }

    private void unregisterReceivers() {
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
            phoneStateReceiver = null;
        }
    }

    /**
     * The current call state is read even when the listener already exists, so callState is
     * correct right after registration; any exception is printed and ignored.
     */
    private void registerPhoneListener() {
        try {
            TelephonyManager manager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            if (callStateListener == null) {
                callStateListener = new CallStateListener();
                manager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            callState = manager.getCallState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterPhoneListener() {
        try {
            if (callStateListener != null) {
                TelephonyManager manager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
                // LISTEN_NONE stops callbacks before the reference is dropped, so a later register
                // creates a fresh listener.
                manager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                callStateListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotificationChannel2(Context context) {
        String channelId = "default";
        String channelName = "默认通知";
        int importance = NotificationManager.IMPORTANCE_MIN;
        createNotificationChannel(context, channelId, channelName, importance);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and up the channel must exist before startForeground posts to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2(LockerService.this);
        }
        startForegroundNotification();
        DebugLog.info("LockerService created.");
        int versionCode = 0;
        try {
            PackageInfo pkg = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pkg.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long now = System.currentTimeMillis();
        boolean isCrashedLastTime = false;
        int lastLaunchPid = PreferenceHelper.getInt2("PREFERENCE_KEY_LAST_LAUNCH_PID", 0);
        int myPid = android.os.Process.myPid();
        // Example: the last run stored pid 1234 and left the flag true, this run is pid 5678 with
        // the same version code, so a kill is reported. If the last end time is 600,000 ms old
        // (more than 300,000), it is also reported as not restarted.
        if (lastLaunchPid != 0 && lastLaunchPid != myPid &&
                versionCode == PreferenceHelper.getInt2("PREFERENCE_KEY_LAST_VERSION_CODE", 0) &&
                PreferenceHelper.getBoolean2("PREFERENCE_KEY_KILLED_ABNORMALLY_LAST_TIME", false)) {
            DebugLog.info("LockerServiceKilledAbnormalLastTime, will Report");
            Map<String, String> params = new HashMap<>();
            try {
                params.put("device_model", Build.MODEL);
                params.put("system_version", Build.VERSION.RELEASE);
                params.put("RunAutoFix", AutoFixActivity.isSettingComplete() ? "true" : "false");
            } catch (Exception e) {
                e.printStackTrace();
            }
            int runTime = PreferenceHelper.getInt2("PREFERENCE_KEY_SERVICE_RUNNING_TIME", 0);
            ReportHelper.reportEventValueWithParams("lock_service_killed_abnormally", runTime, params);
            long endTime = PreferenceHelper.getLong2("PREFERENCE_KEY_SERVICE_END_TIME", 0);
            Log.v("LockScreenTag", "LockerService killed last time abnormally, now: " + now + ", last: " + endTime);
            if (endTime != 0 && now - endTime > 1000 * 60 * 5) { //5min
                ReportHelper.reportEventWithParams("lock_service_killed_abnormally_not_restart", params);
                ReportHelper.reportEventValueWithParams("lock_service_life_time", runTime, params);
                Log.v("LockScreenTag", "LockerService killed last time abnormally & didn't restart in 5min");
                isCrashedLastTime = true;
            }
        }
        // Afterwards the baselines are rewritten for this run; KEY_OF_SERVICE_STATE is false only
        // after the not-restarted case.
        PreferenceHelper.putBoolean("KEY_OF_SERVICE_STATE", !isCrashedLastTime);
        PreferenceHelper.putLong("PREFERENCE_KEY_SERVICE_START_TIME", now);
        PreferenceHelper.putLong("PREFERENCE_KEY_SERVICE_END_TIME", now);
        PreferenceHelper.putInt("PREFERENCE_KEY_LAST_LAUNCH_PID", myPid);
        PreferenceHelper.putInt("PREFERENCE_KEY_SERVICE_RUNNING_TIME", 0);
        PreferenceHelper.putInt("PREFERENCE_KEY_LAST_VERSION_CODE", versionCode);
        // keepAlive is true here, so the flag stays true until onDestroy or shutdown clears it; if
        // it is still true at the next creation, the process ended without either.
        PreferenceHelper.putBoolean("PREFERENCE_KEY_KILLED_ABNORMALLY_LAST_TIME", keepAlive);
        registerReceivers();
        registerPhoneListener();

        // LockNotification is created once and only started on API 18 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (notificationHelper == null) {
                notificationHelper = new LockNotification(this);
            }
            notificationHelper.start();
        }
    }

    private void stopForegroundNotification() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        foreground = false;
        Log.v("LockScreenTag", "LockerService stopForeground");
    }

    private void startForegroundNotification() {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // The flags bring an existing task forward instead of stacking a new launch activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            PendingIntent pendingIntent = PendingIntent.getActivity(LockerService.this,
                    0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(LockerService.this,"default");
            builder.setSmallIcon(R.drawable.appicon_48)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.foreground_tips))
                    .setContentIntent(pendingIntent)
                    .setSound(null)
                    .setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            // Assigning replaces the builder's flags with auto-cancel alone; the id is the one
            // FakeService also uses.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            startForeground(FakeService.NOTIFICATION_ID, notification);
            Log.v("LockScreenTag", "LockerService startForeground");
        } catch (Exception e) {
            e.printStackTrace();
        }
        foreground = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // JobFinishCallback sets this extra; a null intent, as in a sticky restart, counts as
        // false.
        boolean shouldStartForeground = intent != null &&
                intent.getBooleanExtra(KEY_SHOULD_START_FOREGROUND, false);
        // Called on every start, because a service started through startForegroundService must
        // enter the foreground.
        startForegroundNotification();
        if (firstStart) {
            firstStart = false;
            // A first start without the extra stops the service; later starts skip this check.
            if (!shouldStartForeground) {
                Log.v("LockScreenTag", "LockerService onStart:sticky restart");
                stopSelf();
            }
        }

        // A lock request also starts fingerprint listening and unlocks the system keyguard first
        // when it is disabled.
        if (intent != null && "com.yy.only.ACTION_LOCK".equals(intent.getAction())) {
            if (BaseApplication.getInstance().isSystemLockDisabled()) {
                KeyguardUtil.unlockScreen(this);
            }
            startFingerprintLock();
            lockScreen();
        }
        super.onStartCommand(intent, flags, startId);
        // START_STICKY asks the system to restart the service after a kill, with a null intent,
        // which the firstStart check above handles.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.v("LockScreenTag", "LockerService.onDestroy");
        // Clearing the flag records a clean stop so the next onCreate does not report a kill.
        PreferenceHelper.putBoolean("PREFERENCE_KEY_KILLED_ABNORMALLY_LAST_TIME", false);
        unregisterReceivers();
        stopFingerprintLock();
        unregisterPhoneListener();

        stopForegroundNotification();

        DebugLog.info("LockService onDestroy");
        // FakeService is started only while keepAlive is true; shutdown and the quit action clear
        // it beforehand.
        if(keepAlive){
            Intent intent = new Intent();
            intent.setClass(this, FakeService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void setShouldDelayShow() {
        DebugLog.info("setShouldDelayShow");
        shouldDelayShow = true;
        // Dismisses with DELAY_UNLOCK so the call or alarm screen is not covered.
        lockWithReason("DELAY_UNLOCK");
    }

    void cancelDelayShow() {
        // Acts only once per flagged delay; tryLock still checks the call state and the alarm.
        if (shouldDelayShow) {
            shouldDelayShow = false;
            tryLock();
        }
    }

    void tryLock() {
        // Both a non-idle call and a sounding alarm block locking.
        if (callState == TelephonyManager.CALL_STATE_IDLE && !alarming) {
            lockScreen();
        }
    }

    private void lockScreen() {
        LockScreenManager.getInstance().showLockScreen();
    }

    private void lockWithReason(String reason) {
        LockScreenManager.getInstance().dismissLockScreen(reason);
    }

    private void startFingerprintLock() {
        //如果已经有了指纹锁，则先停止指纹验证
        stopFingerprintLock();
        // Requires both hardware and at least one enrolled fingerprint; the authenticator is
        // created once with handler and reused.
        if (FingerprintUtils.isHardwareSupported() && FingerprintUtils.hasEnrolledFingerprints()) {
            if (fingerprintHelper == null) {
                fingerprintHelper = FingerprintUtils.createFingerprintManager(this, handler);
            }
            fingerprintHelper.startListening();
        }
    }

    /**
     * Also called from LockerHandler after a match, from the receiver, and from onDestroy; it does
     * nothing before any authenticator exists.
     */
    final void stopFingerprintLock() {
        if (fingerprintHelper != null) {
            fingerprintHelper.stopListening();
        }
    }

    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing or off-hook while locked flags a delay and dismisses; returning to idle lets
            // cancelDelayShow lock again.
            callState = state;
            Log.v("LockScreenTag", "LockerService..onCallStateChanged, " + callState);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (LockScreenManager.getInstance().isLocked()) {
                        setShouldDelayShow();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    cancelDelayShow();
                    break;

            }
        }
    }

    class PhoneStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Maps the broadcast's state string onto the TelephonyManager constants; a missing or
            // unknown state leaves callState as it was, and the switch then acts on that older
            // value.
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                callState = TelephonyManager.CALL_STATE_RINGING;
            }
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                callState = TelephonyManager.CALL_STATE_IDLE;
            }
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                callState = TelephonyManager.CALL_STATE_OFFHOOK;
            }

            switch (callState) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (LockScreenManager.getInstance().isLocked()) {
                        setShouldDelayShow();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    cancelDelayShow();
                    break;
            }
        }
    }
}
