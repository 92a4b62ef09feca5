package com.yy.only.base.activity;

import static com.yy.only.base.activity.Screens.await;
import static com.yy.only.base.activity.Screens.follow;
import static com.yy.only.base.activity.Screens.row;
import static org.junit.Assert.assertEquals;

import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void chosenAppsNotificationsAreSaved() throws InterruptedException {
        Screens.installLaunchable("org.example.chat");
        LockSettingActivity settings = Screens.settings();
        settings.findViewById(R.id.btn_notification_setting).performClick();
        NotificationSettingActivity notifications = follow(settings, NotificationSettingActivity.class);
        // Row 1 of the notification screen's container is the one that opens the app selection.
        row(notifications, R.id.container, 1).performClick();
        NotificationAppSelectionActivity selection = follow(notifications, NotificationAppSelectionActivity.class);
        // The installed list fills in the background, so the click waits until the package is in
        // it; otherwise indexOf would return -1.
        await(() -> selection.installedApps.contains("org.example.chat"));
        selection.installedGrid.performItemClick(null, selection.installedApps.indexOf("org.example.chat"), 0);
        assertEquals("org.example.chat", selection.shortcutApps.get(0));
        // The shortcut list already holds the app right after the click, but the saved JSON
        // preference is polled because it may be written later.
        await(() -> PreferenceHelper.getString2("PREFS_KEY_NOTIFICATION_APP_LIST_JSON", "").contains("org.example.chat"));
    }
}
