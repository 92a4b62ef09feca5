package com.yy.only.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.PasswordUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/** The settings screens, each job from the screen as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ReplacementServer server;
    private Application app;

    @Before
    public void startServer() throws IOException {
        server = new ReplacementServer(0).start();
        for (String setting : new String[] {"themes.server", "weather.server", "map.server", "cmgame.server"}) {
            System.setProperty(setting, server.address());
        }
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void lockSwitchTurnsTheLockOffAndOn() {
        LockSettingActivity settings = open(LockSettingActivity.class, new Intent(app, LockSettingActivity.class));
        CheckBox enable = row(settings, R.id.basic_setting_container, 0).findViewById(R.id.checkbox);
        String key = settings.getString(R.string.enable_lock_fun);
        assertTrue(enable.isChecked());
        enable.performClick();
        assertFalse(PreferenceHelper.getBoolean2(key, true));
        assertEquals("com.yy.only.ACTION_DISABLE_LOCK", shadowOf(app).getBroadcastIntents().get(0).getAction());
        enable.performClick();
        assertTrue(PreferenceHelper.getBoolean2(key, false));
    }

    @Test
    public void secureQuestionIsSetThenUnlocksWithTheRightAnswerOnly() {
        LockSettingActivity settings = open(LockSettingActivity.class, new Intent(app, LockSettingActivity.class));
        row(settings, R.id.basic_setting_container, 3).performClick();
        SecureQuetionActivity set = follow(settings, SecureQuetionActivity.class);
        // the first question, a date, is the one shown, answered on the date picker
        set.datePicker.initDate(1990, 2, 7, null);
        set.findViewById(R.id.btn_confirm).performClick();
        assertTrue(set.isFinishing());
        assertEquals("1990-3-7", PasswordUtils2.getAnswer());

        Intent unlock = new Intent(app, SecureQuetionActivity.class).putExtra("TYPE", "TYPE_UNLOCK");
        SecureQuetionActivity ask = open(SecureQuetionActivity.class, unlock);
        assertEquals(set.questions.get(0), ask.secureQuestionView.getText().toString());
        ask.datePicker.initDate(1991, 2, 7, null);
        ask.findViewById(R.id.btn_confirm).performClick();
        assertFalse(ask.isFinishing());
        assertEquals(ask.getString(R.string.error_answer), ShadowToast.getTextOfLatestToast());
        ask.datePicker.initDate(1990, 2, 7, null);
        ask.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ask.isFinishing());
    }

    private static View row(Activity activity, int container, int index) {
        return ((LinearLayout) activity.findViewById(container)).getChildAt(index);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    static void await(BooleanSupplier done) {
        for (int wait = 0; wait < 50 && !done.getAsBoolean(); wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }
}
