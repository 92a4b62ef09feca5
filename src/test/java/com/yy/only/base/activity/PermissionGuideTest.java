package com.yy.only.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.time.Duration;

/**
 * The permission guides: the explanation and request of a missing permission, the mask guide over
 * a settings page, and the guide to close other lock screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Creates and copies one 1x1 ARGB_8888 bitmap (4 bytes) on the test's main thread before
        // any screen draws. ScreensTest runs the same step as useGraphicsOnMainThread.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    @Test
    public void missingPermissionIsExplainedAndADenialReported() {
        Activity weather = Robolectric.buildActivity(Activity.class).setup().get();
        // The text and request code 101 go in through start, and the permission guide is then
        // opened from the intent that start recorded.
        PermissionActivity.start(weather, "Location for the weather", 101, Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(weather).getNextStartedActivity()).setup().get();
        // Runs the work posted while the guide was created, which includes showing the dialog
        // whose message is checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Location for the weather",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The positive button makes the permission request that the shadow records.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_text).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // A denial must end the guide with RESULT_CANCELED and finish it.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ask).getResultCode());
        assertTrue(ask.isFinishing());
    }

    @Test
    public void maskGuideNamesThePermissionAndOpensItsPage() {
        // With usage-stats access set to MODE_IGNORED, requestUsageStatsPermission returns false
        // and starts the mask guide.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        Activity shortcuts = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PermissionHelper.requestUsageStatsPermission(shortcuts));
        MaskActivity mask = Robolectric.buildActivity(MaskActivity.class,
                shadowOf(shortcuts).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.need_to_open_info_permission),
                ((TextView) mask.findViewById(R.id.title)).getText().toString());
        mask.findViewById(R.id.ok_button).performClick();
        // The OK button opens the usage-access settings page and closes the mask.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(mask).getNextStartedActivity().getAction());
        assertTrue(mask.isFinishing());
    }

    @Test
    public void closeOtherLockScreenGuideListsLockAppsAndOpensTheirSettings() throws Exception {
        // This is the only package installed here, and the list is expected to show exactly one
        // app for it.
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.locker";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Super锁屏";
        shadowOf(app.getPackageManager()).installPackage(other);

        CloseOtherLockScreenEntryActivity entry =
                Robolectric.buildActivity(CloseOtherLockScreenEntryActivity.class).setup().get();
        LinearLayout options = entry.findViewById(R.id.container);
        options.getChildAt(0).performClick(); // auto-disable, on by default, turned off
        // The read defaults to true, so getting false proves that the click stored false.
        assertFalse(PreferenceHelper.getBoolean2("PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK", true));
        options.getChildAt(1).performClick();
        // The second option opens the system screen for setting a lock.
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(entry).getNextStartedActivity().getAction());
        // The third option starts the list of other lock apps, which is built from the intent it
        // records.
        options.getChildAt(2).performClick();

        CloseOtherLockScreenActivity list = Robolectric.buildActivity(CloseOtherLockScreenActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        ListView apps = list.findViewById(R.id.cola_list_view);
        // The adapter is set only after the installed apps are scanned. Polling is up to 50 × 100
        // ms = 5 s, sleeping in real time and advancing the looper clock by the same amount each
        // round.
        for (int wait = 0; wait < 50 && apps.getAdapter() == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1, apps.getAdapter().getCount());
        apps.performItemClick(null, 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // Tapping the app opens its details page through a "package:" URI.
        assertEquals("package:com.other.locker", details.getDataString());
    }
}
