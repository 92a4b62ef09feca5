package com.yy.only.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.yy.only.base.account.sync.CollectionSync;
import com.yy.only.base.account.sync.WallpaperSync;
import com.yy.only.base.activity.WebViewActivity;
import com.yy.only.base.config.Config;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.notification.NewsAlarmManager;
import com.yy.only.base.notification.UMengPushService;
import com.yy.only.base.storage.ThemeDao;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.WallpaperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountPushTest {
    private final int[] events = new int[3];

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void collectingThemeAndWallpaperSyncsAndThemeChangesAreCached() throws Exception {
        AccountManager manager = AccountManager.getInstance();
        idle();
        manager.addAccountListener(new AccountManager.AccountListener() {
            public void onLogin() { events[0]++; }
            public void onLogout() { events[1]++; }
        });
        manager.addCollectionListener(() -> events[2]++);

        ThemePackageModel theme = new ThemePackageModel();
        theme.setThemeID("t1");
        manager.getCollectionSync().addTheme(theme);
        manager.getCollectionSync().addTheme(theme);
        assertEquals(1, events[1]);
        CollectionSync saved = new CollectionSync("", null);
        saved.load();
        assertEquals("t1", saved.getCollection().get(0).getThemeID());

        new File(StoragePaths.getWallpaperDir()).mkdirs();
        new File(StoragePaths.getWallpaperDir(), "w1").createNewFile();
        WallpaperModel wallpaper = new WallpaperModel();
        wallpaper.setWallpaperId("w1");
        manager.getWallpaperSync().addWallpaper(wallpaper);
        assertEquals(1, events[2]);
        WallpaperSync savedWallpapers = new WallpaperSync(null);
        savedWallpapers.load();
        assertTrue(savedWallpapers.containsWallpaper("w1"));

        ThemeDao.insertMyOriginalTheme("diy1");
        idle();
        assertTrue(manager.getThemeSync().containsTheme("diy1"));
        assertTrue(events[0] > 0);
    }

    @Test
    public void pushMessageBecomesNotificationThatOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String body = "{\"msg_id\":\"m1\",\"body\":{\"title\":\"Hello\",\"text\":\"World\",\"custom\":"
                + "\"{\\\"title\\\":\\\"Hello\\\",\\\"url\\\":\\\"http://127.0.0.1/n\\\"}\"},"
                + "\"extra\":{\"notification_type\":\"news\"}}";
        Robolectric.buildService(UMengPushService.class, new Intent().putExtra("body", body))
                .create().startCommand(0, 1);
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Hello", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        shown.get(0).contentIntent.send();
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/n", opened.getStringExtra("KEY_URL"));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        Robolectric.buildActivity(WebViewActivity.class, opened).setup();
    }

    @Test
    public void newsAlarmIsSetAtConfiguredTimesAndFires() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idle();
        Config.AppCfg cfg = new Config.AppCfg();
        cfg.news = new Config.News();
        cfg.news.notice_news_poptime = "08:30_20:00";
        ReflectionHelpers.setField(ConfigManager.getInstance(), "appCfg", cfg);
        NewsAlarmManager.getInstance().refreshNewsAlarm(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).triggerAtTime);
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertTrue(at.get(java.util.Calendar.MINUTE) == 30 || at.get(java.util.Calendar.MINUTE) == 0);
        // OnlyApplication hands out no NewsPusher, so the fired alarm posts nothing.
        scheduled.get(0).operation.send();
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
