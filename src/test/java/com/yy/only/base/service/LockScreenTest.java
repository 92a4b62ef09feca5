package com.yy.only.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.activity.LockScreenActivity;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.theme.ThemeInstaller;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.LockScreenWindow;
import com.yy.only.diy.model.ThemePackageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

/** The lock screen as the system drives it: the services, the screen broadcasts, the window. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;

    @Before
    public void startServiceWithTheme() throws IOException {
        app = RuntimeEnvironment.getApplication();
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
        Robolectric.buildActivity(LockScreenActivity.class, shown).setup();
        View panel = window().getPanelView();
        assertNotNull(panel.getParent());
        View stage = panel.findViewById(R.id.lock_screen_stage_view);
        assertTrue(((android.view.ViewGroup) stage).getChildCount() > 0);

        swipeRight(panel);
        assertFalse(LockScreenManager.getInstance().isLocked());
    }

    private static LockScreenWindow window() {
        return ReflectionHelpers.getField(LockScreenManager.getInstance(), "locker");
    }

    private static void swipeRight(View view) {
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 10; x <= view.getWidth() - 10; x += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, view.getWidth() - 10, y, 0));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
