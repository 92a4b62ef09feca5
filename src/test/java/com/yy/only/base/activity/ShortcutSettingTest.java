package com.yy.only.base.activity;

import static com.yy.only.base.activity.Screens.await;
import static com.yy.only.base.activity.Screens.follow;
import static com.yy.only.base.activity.Screens.row;

import com.yy.only.base.R;
import com.yy.only.base.manager.AppListManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutSettingTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void chosenShortcutsReachTheToolPanel() throws InterruptedException {
        Screens.installLaunchable("org.example.chat");
        LockSettingActivity settings = Screens.settings();
        settings.findViewById(R.id.btn_shortcut_setting).performClick();
        ShortcutSettingActivity shortcuts = follow(settings, ShortcutSettingActivity.class);
        row(shortcuts, R.id.container, 3).performClick();
        ShortcutAppSelectionActivity selection = follow(shortcuts, ShortcutAppSelectionActivity.class);
        await(() -> selection.installedApps.contains("org.example.chat"));
        selection.installedAppsGrid.performItemClick(null, selection.installedApps.indexOf("org.example.chat"), 0);
        // the tool panel's list, when usage access is not granted
        await(() -> AppListManager.getInstance().getSuggestedPackages().toBlocking().first().contains("org.example.chat"));
    }
}
