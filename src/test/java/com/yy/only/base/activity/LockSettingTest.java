package com.yy.only.base.activity;

import static com.yy.only.base.activity.Screens.follow;
import static com.yy.only.base.activity.Screens.open;
import static com.yy.only.base.activity.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.CheckBox;

import com.yy.only.base.R;
import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.PasswordUtils2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings list: the lock switch, the security question and the compatibility settings. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingTest {
    @Rule
    public Screens screens = new Screens();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lockSwitchTurnsTheLockOffAndOn() {
        LockSettingActivity settings = Screens.settings();
        // Row 0 of the basic settings is the lock switch, which starts checked.
        CheckBox enable = row(settings, R.id.basic_setting_container, 0).findViewById(R.id.checkbox);
        String key = settings.getString(R.string.enable_lock_fun);
        assertTrue(enable.isChecked());
        enable.performClick();
        assertFalse(PreferenceHelper.getBoolean2(key, true));
        // Turning the lock off sends the disable broadcast as the first broadcast of the test.
        assertEquals("com.yy.only.ACTION_DISABLE_LOCK", shadowOf(app).getBroadcastIntents().get(0).getAction());
        enable.performClick();
        assertTrue(PreferenceHelper.getBoolean2(key, false));
    }

    @Test
    public void secureQuestionIsSetThenUnlocksWithTheRightAnswerOnly() {
        LockSettingActivity settings = Screens.settings();
        row(settings, R.id.basic_setting_container, 3).performClick();
        SecureQuetionActivity set = follow(settings, SecureQuetionActivity.class);
        // the first question, a date, is the one shown, answered on the date picker
        set.datePicker.initDate(1990, 2, 7, null);
        set.findViewById(R.id.btn_confirm).performClick();
        assertTrue(set.isFinishing());
        assertEquals("1990-3-7", PasswordUtils2.getAnswer());

        Intent unlock = new Intent(app, SecureQuetionActivity.class).putExtra("TYPE", "TYPE_UNLOCK");
        SecureQuetionActivity ask = open(SecureQuetionActivity.class, unlock);
        // In unlock mode the screen asks the question that was chosen when the answer was set.
        assertEquals(set.questions.get(0), ask.secureQuestionView.getText().toString());
        ask.datePicker.initDate(1991, 2, 7, null);
        ask.findViewById(R.id.btn_confirm).performClick();
        // A wrong year keeps the screen open and shows the error toast.
        assertFalse(ask.isFinishing());
        assertEquals(ask.getString(R.string.error_answer), ShadowToast.getTextOfLatestToast());
        ask.datePicker.initDate(1990, 2, 7, null);
        ask.findViewById(R.id.btn_confirm).performClick();
        assertTrue(ask.isFinishing());
    }

    @Test
    public void compatibilitySettingsAskUntilBothPermissionsAreGranted() {
        LockSettingActivity settings = Screens.settings();
        row(settings, R.id.basic_setting_container, 1).performClick();
        // the app's channel is the Chinese one, which opens the auto-fix; other channels open
        // the compatibility settings
        assertEquals(AutoFixActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // This is opened directly because the settings row opens the auto-fix screen on this
        // channel.
        CompatibleSettingActivity compatible = open(CompatibleSettingActivity.class, new Intent(settings, CompatibleSettingActivity.class));
        compatible.findViewById(R.id.notification_setting_item).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(compatible).getNextStartedActivity().getAction());
        compatible.findViewById(R.id.btn_confirm).performClick();
        // With neither permission granted, confirm shows a dialog and keeps the screen open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(compatible.isFinishing());

        // The notification listener setting lists this package as a "package/x" component, which
        // grants the listener permission.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/x");
        // Usage-stats access is allowed for this uid and package. Together with the listener, both
        // permissions are now in place.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        compatible.findViewById(R.id.btn_confirm).performClick();
        assertTrue(compatible.isFinishing());
    }
}
