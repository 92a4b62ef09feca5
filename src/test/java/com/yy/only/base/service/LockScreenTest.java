package com.yy.only.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.activity.LockScreenActivity;
import com.yy.only.base.activity.MyActivity;
import com.google.gson.Gson;
import com.yy.only.base.activity.SecureQuetionActivity;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.PasswordUtils;
import com.yy.only.base.utils.PasswordUtils2;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.TextPasswordLockElementModel;
import com.yy.only.base.notification.NotificationManagerHelper;
import com.yy.only.base.notification.NotificationMonitor;
import com.yy.only.base.theme.ThemeInstaller;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.LockScreenWindow;
import com.yy.only.base.view.VerticalDrawerLayout;
import com.yy.only.diy.model.ThemePackageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** The lock screen as the system drives it: the services, the screen broadcasts, the window. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;

    @Before
    public void startServiceWithTheme() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // a new process: no lock screen or listeners from an earlier test's application
        ReflectionHelpers.setStaticField(LockScreenManager.class, "instance", null);
        ReflectionHelpers.setStaticField(NotificationManagerHelper.class, "instance", null);
        // the device's battery state, as the system keeps it
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        // the splash screen starts FakeService, which starts LockerService in the foreground
        Intent fake = new Intent(app, FakeService.class);
        Robolectric.buildService(FakeService.class, fake).create().startCommand(0, 1);
        Intent locker = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LockerService.class, locker).create().startCommand(0, 1);
        ThemePackageModel theme = new ThemePackageModel();
        theme.setThemeID("theme1001");
        ThemeInstaller.installTheme(theme,
                new FileInputStream("stubs/replacement/themes/files/themes/theme1001.zip"), 2);
        ThemeManager.applyTheme("theme1001");
        idle();
    }

    @Test
    public void screenOffLocksWithTheThemeAndSwipeUnlocks() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(LockScreenManager.getInstance().isLocked());
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, shown).setup().get();
        View panel = window().getPanelView();
        assertNotNull(panel.getParent());
        View stage = panel.findViewById(R.id.lock_screen_stage_view);
        assertTrue(((ViewGroup) stage).getChildCount() > 0);
        assertTrue(((BaseApplication) app).getSession().isActive("theme1001"));

        swipeRight(panel);
        assertFalse(LockScreenManager.getInstance().isLocked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCallDelaysTheLockUntilItEnds() {
        Intent ringing = new Intent("android.intent.action.PHONE_STATE");
        app.sendBroadcast(ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(LockScreenManager.getInstance().isLocked());
        Intent idle = new Intent("android.intent.action.PHONE_STATE");
        app.sendBroadcast(idle.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        idle();
        assertTrue(LockScreenManager.getInstance().isLocked());
    }

    @Test
    public void aSnoozedAlarmNoLongerHoldsTheLockBack() {
        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_ALERT"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(LockScreenManager.getInstance().isLocked());
        app.sendBroadcast(new Intent("com.android.deskclock.ALARM_SNOOZE"));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(LockScreenManager.getInstance().isLocked());
    }

    @Test
    public void aPasswordThemeRefusesAWrongPasswordThenOffersTheSecurityQuestion() throws IOException {
        // what the text password editor and the security question screen store
        DiyLaunchUtils.setLockElementType(36);
        DiyLaunchUtils.setSelectorType(144);
        String model = DiyLaunchUtils.getElementSimpleName(36) + StoragePaths.getModelFileName(144);
        new File(model).getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(model)) {
            new Gson().toJson(new TextPasswordLockElementModel(), out);
        }
        PasswordUtils.savePassword("1234");
        PasswordUtils2.setQuestion("pet?");
        PasswordUtils2.setAnswer("cat");
        PasswordUtils2.setSecureQuestionSet(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        View panel = window().getPanelView();
        ViewGroup keys = panel.findViewById(R.id.password_lock_view);

        enter(keys, 1, 2, 3, 5);
        enter(keys, 4, 3, 2, 1);
        assertTrue(LockScreenManager.getInstance().isLocked());
        ArrayList<View> forget = new ArrayList<>();
        panel.findViewsWithText(forget, app.getString(R.string.forget_password), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, forget.get(0).getVisibility());
        forget.get(0).performClick();
        idle();
        Intent question = shadowOf(app).getNextStartedActivity();
        assertEquals(SecureQuetionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("TYPE_UNLOCK", question.getStringExtra("TYPE"));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(LockScreenManager.getInstance().isLocked());
        enter(keys, 1, 2, 3, 4);
        assertFalse(LockScreenManager.getInstance().isLocked());
    }

    private static void enter(ViewGroup keys, int... digits) {
        for (int digit : digits) {
            keys.getChildAt(digit).performClick();
        }
        idle();
    }

    @Test
    public void notificationsComeAndGoOnTheLockScreenListAndASwipeDismissesOne() {
        installWeChat(); // so its notifications are among those the lock screen lists
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        NotificationMonitor monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        monitor.onListenerConnected();
        RecyclerView list = window().getPanelView().findViewById(R.id.notification_list);

        StatusBarNotification message = posted(7, "Alice", "lunch?");
        monitor.onNotificationPosted(message);
        monitor.onNotificationPosted(posted(8, "Bob", "call me"));
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        monitor.onNotificationRemoved(message);
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());

        swipe(row.findViewById(R.id.swipe), row.getWidth() - 10, 10);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void toolPanelTogglesActOnTheDeviceSettings() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        VerticalDrawerLayout panel = (VerticalDrawerLayout) window().getPanelView();
        panel.open();
        frames(panel);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        panel.findViewById(R.id.wifi_btn).performClick();
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        boolean bluetoothOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        panel.findViewById(R.id.bluetooth_btn).performClick();
        assertEquals(!bluetoothOn, BluetoothAdapter.getDefaultAdapter().isEnabled());
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        panel.findViewById(R.id.lockscrren_rotation_btn).performClick();
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int ringer = audio.getRingerMode();
        panel.findViewById(R.id.ringer_btn).performClick();
        assertTrue(ringer != audio.getRingerMode());

        // the camera button unlocks and opens the app's screen
        panel.findViewById(R.id.tool_camera).performClick();
        idle();
        assertFalse(LockScreenManager.getInstance().isLocked());
        assertEquals(MyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aToolPanelShortcutUnlocksAndOpensItsApp() {
        installWeChat(); // a suggested shortcut, as usage access is not given
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        RecyclerView shortcuts = window().getPanelView().findViewById(R.id.shortcut_app_list);
        frames(shortcuts);
        assertEquals(1, shortcuts.getAdapter().getItemCount());
        shortcuts.getLayoutManager().findViewByPosition(0).performClick();
        idle();
        assertFalse(LockScreenManager.getInstance().isLocked());
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    private void installWeChat() {
        ComponentName main = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private StatusBarNotification posted(int id, String title, String text) {
        Notification n = new Notification.Builder(app, "default").setSmallIcon(R.drawable.appicon_48)
                .setContentTitle(title).setContentText(text).build();
        return new StatusBarNotification("com.tencent.mm", "com.tencent.mm", id, null, 0, 0, 0, n,
                Process.myUserHandle(), System.currentTimeMillis());
    }

    private static LockScreenWindow window() {
        return ReflectionHelpers.getField(LockScreenManager.getInstance(), "locker");
    }

    private static void swipeRight(View view) {
        swipe(view, 10, view.getWidth() - 10);
    }

    private static void swipe(View view, int from, int to) {
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        int step = from < to ? 40 : -40;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int x = from; step > 0 ? x <= to : x >= to; x += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, to, y, 0));
        frames(view);
    }

    /** The frames the display draws while a view settles. */
    private static void frames(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            view.getRootView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
