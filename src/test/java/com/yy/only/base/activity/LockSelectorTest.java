package com.yy.only.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.GridView;

import com.yy.only.base.R;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.PasswordUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The main screen's password tab: the lock types, clearing the password, and the fingerprint switch. */
@RunWith(RobolectricTestRunner.class)
public class LockSelectorTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void passwordTabOpensTheEditorsAndClearsThePassword() {
        PasswordUtils.savePassword("1234");
        // Starting from 144, the text password, makes the change to 4 after the no-password tap
        // observable.
        DiyLaunchUtils.setSelectorType(144);
        MyActivity main = passwordTab();
        GridView grid = main.findViewById(R.id.password_grid_view);
        // The header row takes one position per column ahead of the lock items.
        int header = grid.getNumColumns();
        grid.performItemClick(null, header + 1, 1); // text password
        Intent diy = shadowOf(main).getNextStartedActivity();
        assertEquals(LockDiyActivity.class.getName(), diy.getComponent().getClassName());
        // The no-password item starts no editor. It clears the password and sets the selector type
        // to 4.
        grid.performItemClick(null, header, 0); // no password
        assertFalse(PasswordUtils.hasPassword());
        assertEquals(4, DiyLaunchUtils.getSelectorType());
    }

    @Test
    public void fingerprintSwitchNeedsHardwareAndOpensTheVerification() {
        MyActivity main = passwordTab();
        CheckBox fingerprint = main.findViewById(R.id.switch_open_finger_print);
        // Without detected hardware the switch stays off and starts nothing.
        fingerprint.performClick();
        assertFalse(fingerprint.isChecked());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        ShadowFingerprintManager fingerprints = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        fingerprint.performClick();
        assertTrue(fingerprint.isChecked());
        Intent verify = shadowOf(main).getNextStartedActivity();
        assertEquals(FingerPrintActivity.class.getName(), verify.getComponent().getClassName());
        // The default of true means this only passes when the extra is present and false.
        assertFalse(verify.getBooleanExtra("EXTRA_LOCK_AFTER_VERIFY", true));
    }

    private static MyActivity passwordTab() {
        MyActivity main = Screens.open(MyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        main.tabHost.setCurrentTabByTag("TAB_PASSWORD");
        shadowOf(Looper.getMainLooper()).idle();
        // This clears the activities started during startup, so each test sees only what its own
        // taps start.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }
}
