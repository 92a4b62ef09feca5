/*
 * Holds the single app-wide lock-screen state: a LockScreenWindow drawn over other apps, the
 * LockScreenActivity registered through setActivity, and the locked flag. showLockScreen first
 * checks for a newer theme applied by another app through a sticky broadcast. It then builds or
 * reuses the window, marks the state locked and starts the activity tagged with an increasing
 * sequence number. dismissLockScreen reverses this and then runs any pending action. The
 * unlock-and-open methods either launch at once, or, when a window exists and a password is set,
 * store the launch as the pending action for the next dismiss. launchOverLockScreen may start a
 * 500 ms poll that shows the lock screen again once the launched app is no longer on top.
 */
package com.yy.only.base.utils;

import android.app.PendingIntent;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.activity.LockScreenActivity;
import com.yy.only.base.activity.MyActivity;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.notification.NotificationManagerHelper;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public class LockScreenManager {
    private static final String LOCK_SCREEN_MANAGER_TAG = "LockScreenManager";

    private static LockScreenManager instance;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static LockScreenManager getInstance() {
        if (instance == null) {
            instance = new LockScreenManager();
        }
        return instance;
    }

    /**
     * Null until the first successful showLockScreen, and null again after invalidateLockScreen;
     * when non-null it is reused rather than rebuilt.
     */
    private LockScreenWindow locker = null;
    /**
     * Package-private so LockScreenManagerCallback can reach the activity directly;
     * dismissLockScreen clears it, so setActivity must be called again for each lock cycle.
     */
    LockScreenActivity activity;
    private Runnable pendingAction;
    private String pendingSource;
    private boolean locked = false;
    /**
     * Set true when locking and cleared only by an unlock not tagged DELAY_UNLOCK, so a delayed
     * unlock leaves it true.
     */
    private boolean shown = false;

    /**
     * Bumped each time the window is newly shown and sent both to the activity and to the finish
     * broadcast, so receivers can tell which lock cycle a request belongs to.
     */
    private int sequence = 0;
    /**
     * The running top-activity poll, or null when no watch is active.
     */
    private rx.Subscription subscription;

    private LockScreenManager() {
    }

    public void setActivity(LockScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Drops the window and can finish the activity, but leaves the locked flag untouched, so
     * showLockScreen keeps doing nothing until dismissLockScreen clears it.
     */
    public void invalidateLockScreen(boolean removeActivity) {
        if (locker != null) {
            Log.i(LOCK_SCREEN_MANAGER_TAG, "invalidateLockScreen");
            locker.playUnlockFeedback("DELAY_UNLOCK");
            locker.dismissWindow();
            locker = null;
        }
        if (removeActivity && activity != null) {
            activity.finish();
        }
    }

    public boolean isLocked() {
        return locked;
    }

    private void setShown(boolean shown) {
        if (this.shown == shown) {
            return;
        }
        this.shown = shown;
    }

    /**
     * A repeated value returns early, so the notification is refreshed only on a real change. For
     * example, unlocking with DELAY_UNLOCK clears locked but keeps shown true, while NORMAL_UNLOCK
     * clears both.
     */
    public void setLocked(boolean locked, String source) {
        if (this.locked == locked) {
            return;
        }
        this.locked = locked;

        if (!shown && locked) {
            setShown(true);
        }

        if (!locked && !"DELAY_UNLOCK".equals(source)) {
            setShown(false);
        }

        // 更新常驻通知栏
        NotificationManagerHelper.getInstance().updateNotification();
    }

    public void showLockScreen() {
        // With no applied theme there is nothing to draw, so nothing happens and no state changes.
        if ("NO_THEME_ID".equals(ThemeManager.getAppliedThemeId())) {
            return;
        }

        // 判断主题冲突问题
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yy.only.intent.action.ONLY_LOCK_SCREEN_THEME_APPLIED");
        BaseApplication baseApplication = BaseApplication.getInstance();
        // 如果其它应用应用了其它主题，并且时间也比本应用设置的主题要新，则不启动锁屏界面
        Intent sticky = baseApplication.registerReceiver(null, filter);
        if (sticky != null) {
            // A missing sender becomes an empty string, so the comparison below treats it as
            // another app.
            final String senderPackage = sticky.getStringExtra("EXTRA_SENDER_PACKAGE") != null ?
                    sticky.getStringExtra("EXTRA_SENDER_PACKAGE") : "";
            // Broadcasts sent by this app never count as a conflict.
            if (!senderPackage.equals(baseApplication.getPackageName())) {
                String appliedThemeId = sticky.getStringExtra("EXTRA_APPLIED_THEME_ID");
                boolean valid = !(TextUtils.isEmpty(appliedThemeId)
                        || "NO_THEME_ID".equals(appliedThemeId)
                        || "NEW_THEME_ID".equals(appliedThemeId));
                if (valid) {
                    long currentThemeTime = PreferenceHelper.getLong2("PREFERENCE_KEY_APPLIED_THEME_TIME", 0);
                    long newThemeTime = sticky.getLongExtra("EXTRA_APPLIED_THEME_TIME", 0);
                    // Example: another app applied its theme at time 2000 and ours is stored as
                    // 1500, so the lock screen is not shown; with equal times ours wins. A missing
                    // value on either side counts as 0.
                    if (newThemeTime > currentThemeTime) {
                        Log.i(LOCK_SCREEN_MANAGER_TAG, "theme conflict");
                        return;
                    }
                }
            }
        }

        if (!locked) {
            // Any action left from an earlier cycle is discarded so it cannot run on the next
            // dismiss.
            pendingAction = null;

            // 已有锁屏窗口时沿用，而不是创建新对象
            if (locker == null) {
                locker = new LockScreenWindow(BaseApplication.getInstance(),
                        ThemeManager.getAppliedThemeId(),
                        new LockScreenManagerCallback(this));
            }
            // Without a stage only a toast is shown and the state stays unlocked.
            if (locker.hasStage()) {
                // A window that is already showing is left alone, so neither the sequence nor the
                // activity is started twice.
                if (!locker.isWindowShowing()) {
                    // Locked is set before the window is shown, so the notification update already
                    // reflects the new state.
                    setLocked(true, null);

                    locker.showWindow();

                    // A queued message is shown on the new window once and then cleared.
                    if (pendingSource != null) {
                        sendUnlockEvent(pendingSource);
                        pendingSource = null;
                    }

                    sequence++;

                    if (locked) {
                        try {
                            Intent aIntent = new Intent(BaseApplication.getInstance(),
                                    LockScreenActivity.class);
                            aIntent.putExtra("KEY_LOCK_SCREEN_SEQ", sequence);
                            aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            aIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            BaseApplication.getInstance().startActivity(aIntent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ToastManager.getInstance().showToastText(BaseApplication.getInstance().getBaseContext(), "LockScreen init stage exception, can not show locker!!!", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Does nothing unless locked. The activity is hidden first, then a finish request carrying the
     * current sequence is broadcast, then feedback plays, the state is unlocked, and only after
     * that the pending action runs.
     */
    public void dismissLockScreen(final String source) {
        Log.i(LOCK_SCREEN_MANAGER_TAG, "dismissLockScreen");

        if (isLocked()) {
            if (activity != null) {
                activity.hideContainer();
                // Cleared so that a hidden activity is not reused by the unlock-and-open methods
                // or the password-reset callback.
                activity = null;
            }
            Intent intent = new Intent("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY");
            intent.putExtra("KEY_LOCK_SCREEN_SEQ", sequence);
            BaseApplication.getInstance().sendBroadcast(intent);

            // Feedback plays only when the window is visible or its view is still attached.
            if (locker != null && (locker.isWindowShowing() || locker.isViewAttached())) {
                locker.playUnlockFeedback(source);
            }

            setLocked(false, source);

            if (pendingAction != null) {
                pendingAction.run();
                // Cleared after running so a later dismissal does not repeat the action.
                pendingAction = null;
            }
        }
    }

    public void resumeLockScreen() {
        if (locker != null) {
            locker.resumeStage();
        }
    }

    public void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    public void sendUnlockEvent(String message) {
        if (locker != null) {
            locker.showToast(message);
        }
    }

    /**
     * Sends the intent through a PendingIntent with request code 0 and FLAG_UPDATE_CURRENT. Any
     * exception shows the open_fail text on the window, if one exists, and returns false;
     * otherwise it returns true.
     */
    boolean launchIntent(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 需要添加Intent.FLAG_ACTIVITY_NEW_TASK
        boolean result = false;
        try {
            PendingIntent.getActivity(BaseApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
            result = true;
        } catch (Exception e) {
            LockScreenManager.getInstance().sendUnlockEvent(BaseApplication.getInstance().getString(R.string.open_fail));
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With a window and a password set, the panel collapses and the launch waits until the user
     * unlocks, since dismissLockScreen then runs it. Each call replaces any earlier pending
     * action, so only the latest survives. Otherwise the launch happens at once and the lock
     * screen is dismissed as a normal unlock.
     */
    public void unlockAndLaunch(final Intent intent) {
        if (locker != null && PasswordUtils.hasPassword()) {
            locker.collapsePanel();
            setPendingAction(new UnlockAndLaunchRunnable(this, intent));
        } else {
            launchIntent(intent);
            dismissLockScreen("NORMAL_UNLOCK");
        }
    }

    /**
     * Same deferral rule as unlockAndLaunch, aimed at MyActivity with the settings action and the
     * caller's bundle copied in as extras.
     */
    public void unlockAndOpenSettings(final Bundle oArg) {
        // 优先使用锁屏的Activity上下文
        ContextWrapper oContext;
        // The context only resolves the MyActivity component; the launch itself always goes
        // through launchIntent.
        if (activity != null) {
            oContext = activity;
        } else {
            oContext = BaseApplication.getInstance();
        }
        final Intent intent = new Intent(oContext, MyActivity.class);
        intent.setAction("com.yy.only.action.ACTION_UNLOCK_SCREEN_AND_SETTING_PERMISSION");
        intent.putExtras(oArg);
        if (locker != null && PasswordUtils.hasPassword()) {
            locker.collapsePanel();
            setPendingAction(new UnlockAndOpenSettingsRunnable(this, intent));
        } else {
            launchIntent(intent);
            dismissLockScreen("NORMAL_UNLOCK");
        }
    }

    /**
     * Same deferral rule as unlockAndLaunch, carrying the permission name in the "permission"
     * extra to MyActivity.
     */
    public void unlockAndRequestPermission(final String permission) {
        // 优先使用锁屏的Activity上下文
        ContextWrapper oContext;
        if (activity != null) {
            oContext = activity;
        } else {
            oContext = BaseApplication.getInstance();
        }
        final Intent intent = new Intent(oContext, MyActivity.class);
        intent.setAction("com.yy.only.action.ACTION_UNLOCK_SCREEN_AND_REQUEST_PERMISSION");
        intent.putExtra("permission", permission);
        if (locker != null && PasswordUtils.hasPassword()) {
            locker.collapsePanel();
            setPendingAction(new UnlockAndRequestPermissionRunnable(this, intent));
        } else {
            launchIntent(intent);
            dismissLockScreen("NORMAL_UNLOCK");
        }
    }

    public void launchOverLockScreen(final Intent intent, boolean needCheck) {
        if (intent == null) {
            return;
        }

        // 尝试打开，有可能失败，失败则提示
        if (!launchIntent(intent)) {
            return;
        }

        final boolean hasPassword = PasswordUtils.hasPassword();

        // With a password set the unlock is tagged DELAY_UNLOCK, so shown stays true.
        dismissLockScreen(hasPassword ? "DELAY_UNLOCK" : "NORMAL_UNLOCK");

        // The watch runs only when a password is set and the caller asks for it; every failure
        // while resolving the target is printed and ends the check.
        if (hasPassword && needCheck) {
            try {
                // 有些程序包含多个Activity，这里只去处理了第一个Activity
                ArrayList<ResolveInfo> list = (ArrayList<ResolveInfo>) BaseApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Only the first matching activity's package is watched.
                if (list != null && list.size() > 0) {
                    final String packageName = list.get(0).activityInfo.packageName;
                    if (!TextUtils.isEmpty(packageName)) {

                        // 没有授权就不检测
                        if (!PermissionHelper.hasUsageStatsPermission(BaseApplication.getInstance())) {
                            // Without usage-access permission the poll is never started, so the
                            // lock screen does not come back on its own.
                            return;
                        }

                        LockScreenManager.getInstance().watchTopActivity(packageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every 500 ms the checker reports false once the target package is on top. A true result,
     * meaning the target is not on top, brings the lock screen back and ends the watch.
     */
    private void watchTopActivity(final String packageName) {
        // 取消可能原来的检测
        cancelTopActivityCheck();

        // 定时检测目标应用是否在顶层
        subscription = rx.Observable.interval(500L, TimeUnit.MILLISECONDS)
                .map(new TopActivityChecker(this, packageName))// 检查是否为指定包名的顶层Activity
                .filter(new IdentityBooleanFunc(this))
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ShowLockScreenAction(this));// 显示锁屏，并取消检测
    }

    /**
     * Calling it when no watch is running does nothing; an active subscription is unsubscribed and
     * forgotten.
     */
    public void cancelTopActivityCheck() {
        // 取消可能原来的检测
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Forwards the value to the window's scrollElement; it is ignored when there is no window.
     */
    public void setLockerValue(int value) {
        if (locker != null) {
            locker.scrollElement(value);
        }
    }

    /**
     * Only collapses the window's panel; the locked state is unchanged.
     */
    public void notifyUserPresent() {
        if (locker != null) {
            locker.collapsePanel();
        }
    }
}
