package com.yy.only.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.ad.activity.JavaScriptInterface;
import com.yy.only.base.ad.model.ActivityAdModel;
import com.yy.only.base.ad.model.AppAdModel;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.service.DownloadService;
import com.yy.only.base.service.LockerService;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.AppUtils2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/**
 * The screens opened from the settings menu, the banners and the web pages, as the app opens them,
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ReplacementServer(port).start();
        for (String setting : new String[] {"themes.server", "weather.server", "map.server", "cmgame.server"}) {
            System.setProperty(setting, server.address());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void useGraphicsOnMainThread() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent.getComponent() == null) {
            intent.setClass(RuntimeEnvironment.getApplication(), type);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 50 && !done.getAsBoolean(); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = open(AboutActivity.class, new Intent());
        String version = ((TextView) about.findViewById(R.id.version)).getText().toString();
        assertEquals(about.getString(R.string.current_version) + AppUtils2.getVersionName(), version);
        assertTrue(version.endsWith("1.0"));
    }

    @Test
    public void helpLoadsTheHelpPageForTheQuestion() {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        HelpActivity.openFloatHelp(menu);
        HelpActivity help = open(HelpActivity.class, shadowOf(menu).getNextStartedActivity());
        String url = shadowOf((WebView) help.findViewById(R.id.ha_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(help.getString(R.string.help_url) + "?name="
                + help.getString(R.string.app_name) + "&question=float&manufacturer="));
    }

    @Test
    public void courseListLoadsAndARowOpensItsPage() throws InterruptedException {
        LockscreenCourseActivity course = open(LockscreenCourseActivity.class, new Intent());
        ListView list = course.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        assertTrue(list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(course).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("KEY_URL").startsWith(server.address()));

        WebViewActivity web = open(WebViewActivity.class, page);
        assertEquals(page.getStringExtra("KEY_URL"), shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void theWebPageGetsTheJavaScriptInterface() {
        Intent intent = new Intent().putExtra("KEY_URL", server.address() + "/help.html");
        WebViewActivity web = open(WebViewActivity.class, intent);
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(web.webView).getJavascriptInterface("LockClient");
        assertEquals(4, js.getJsApiVersion());
        assertFalse(js.isLockScreenApplySuccess());
        js.openFeedback();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // the phone number goes to the app's own server's pages only
        shadowOf(web.getSystemService(TelephonyManager.class)).setLine1Number("13800138000");
        shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, intent.getStringExtra("KEY_URL"), null);
        assertEquals("13800138000", js.getPhoneNumber());
        shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, "https://news.example/a.html", null);
        assertEquals("", js.getPhoneNumber());
    }

    @Test
    public void anActivityPageLoadsItsAddressWithTheInterface() {
        ActivityAdModel ad = new ActivityAdModel();
        ad.setActivityUrl(server.address() + "/help.html");
        ActivityWebViewActivity web = open(ActivityWebViewActivity.class,
                new Intent().putExtra("KEY_ACTIVITY_AD_MODEL", ad));
        assertEquals(ad.getActivityUrl(), shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(shadowOf(web.webView).getJavascriptInterface("LockClient") instanceof JavaScriptInterface);
    }

    @Test
    public void aNewsPageFromTheLockScreenLoadsAndItsCloseButtonReturnsToTheLocker() {
        Intent intent = new Intent().putExtra("KEY_URL", server.address() + "/help.html")
                .putExtra("KEY_SHOW_BACK", true).putExtra("KEY_SHOW_TITLE_BAR", false);
        ActivityController<NewsWebViewActivity> controller = Robolectric.buildActivity(NewsWebViewActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), NewsWebViewActivity.class)).setup();
        NewsWebViewActivity news = controller.get();
        assertEquals(intent.getStringExtra("KEY_URL"), shadowOf(news.webView).getLastLoadedUrl());
        assertEquals(View.GONE, news.findViewById(R.id.title_bar).getVisibility());
        news.findViewById(R.id.back).performClick();
        controller.pause();
        assertTrue(news.isFinishing());
        assertEquals(LockerService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theAppListLoadsAndATapDownloadsTheApp() throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the installer can read the apk
        AppListActivity apps = open(AppListActivity.class, new Intent());
        ListView list = apps.findViewById(R.id.app_list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        AppModel app = ((AppListActivity.ViewHolder) list.getChildAt(0).getTag()).boundModel;
        list.getChildAt(0).findViewById(R.id.app_action).performClick();
        assertEquals(3, AppDownloadManager.getInstance().getState(app));
        idleUntil(() -> AppDownloadManager.getInstance().getState(app) == 2);
        assertTrue(new File(StoragePaths.getApkPath(app.getPackageName())).length() > 0);
    }

    @Test
    public void theAdPageDownloadsTheAdvertisedAppWhenTicked() {
        AppModel app = new AppModel();
        app.setAppName("Only");
        app.setPackageName("com.yy.only.example");
        app.setAppDownloadUrl(server.address() + "/files/img/red_icon.png");
        AppAdModel ad = new AppAdModel();
        ad.setAdImageUrl(server.address() + "/files/img/red_large.png");
        ad.setAppModel(app);
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        AdActivity.start(splash, ad);
        AdActivity page = open(AdActivity.class, shadowOf(splash).getNextStartedActivity());
        CheckBox tick = page.findViewById(R.id.checkbox_download_main_package);
        assertTrue(tick.getText().toString().contains("Only"));
        tick.setChecked(true);
        page.findViewById(R.id.btn_download_app).performClick();
        Intent download = shadowOf(page).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("com.yy.only.example", ((AppModel) download.getSerializableExtra("KEY_APP_MODEL")).getPackageName());
        assertEquals(MyActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
