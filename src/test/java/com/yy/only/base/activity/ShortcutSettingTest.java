package com.yy.only.base.activity;

import static com.yy.only.base.activity.Screens.await;
import static com.yy.only.base.activity.Screens.follow;
import static com.yy.only.base.activity.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.os.Process;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.manager.AppListManager;
import com.yy.only.base.storage.PreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutSettingTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void chosenShortcutsReachTheToolPanel() throws InterruptedException {
        // The package must be launchable for the selection grid to list it.
        Screens.installLaunchable("org.example.chat");
        LockSettingActivity settings = Screens.settings();
        settings.findViewById(R.id.btn_shortcut_setting).performClick();
        ShortcutSettingActivity shortcuts = follow(settings, ShortcutSettingActivity.class);
        // Row 3 is the manual-choice row whose visibility the other two tests check.
        row(shortcuts, R.id.container, 3).performClick();
        ShortcutAppSelectionActivity selection = follow(shortcuts, ShortcutAppSelectionActivity.class);
        await(() -> selection.installedApps.contains("org.example.chat"));
        // The grid position is taken as the app's index in installedApps.
        selection.installedAppsGrid.performItemClick(null, selection.installedApps.indexOf("org.example.chat"), 0);
        // the tool panel's list, when usage access is not granted
        await(() -> AppListManager.getInstance().getSuggestedPackages().toBlocking().first().contains("org.example.chat"));
    }

    @Test
    public void switchingRecommendedOffShowsTheManualChoice() {
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Usage access decides which shortcut rows are shown, so it is set before the screen
        // opens.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED); // usage access granted
        LockSettingActivity settings = Screens.settings();
        settings.findViewById(R.id.btn_shortcut_setting).performClick();
        ShortcutSettingActivity shortcuts = follow(settings, ShortcutSettingActivity.class);
        View manual = row(shortcuts, R.id.container, 3);
        assertEquals(View.GONE, manual.getVisibility()); // "recommended" is on
        // Row 2's checkbox toggles "recommended". A second click must hide the manual row again.
        row(shortcuts, R.id.container, 2).findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, manual.getVisibility());
        row(shortcuts, R.id.container, 2).findViewById(R.id.checkbox).performClick();
        assertEquals(View.GONE, manual.getVisibility());
    }

    @Test
    public void switchingTheListOnShowsItsRowsWhenTheScreenOpenedWithItOff() {
        // The list is stored as off before the screen opens, so the screen starts with rows 2 and
        // 3 hidden.
        PreferenceHelper.putBoolean("PREFS_KEY_SHOW_SHORTCUT_LIST", false);
        LockSettingActivity settings = Screens.settings();
        settings.findViewById(R.id.btn_shortcut_setting).performClick();
        ShortcutSettingActivity shortcuts = follow(settings, ShortcutSettingActivity.class);
        View recommended = row(shortcuts, R.id.container, 2), manual = row(shortcuts, R.id.container, 3);
        assertEquals(View.GONE, recommended.getVisibility());
        // Turning the list on with row 1's checkbox must show both rows, even though they started
        // hidden.
        row(shortcuts, R.id.container, 1).findViewById(R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, recommended.getVisibility());
        assertEquals(View.VISIBLE, manual.getVisibility());
    }
}
