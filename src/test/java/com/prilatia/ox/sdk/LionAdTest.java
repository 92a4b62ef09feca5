package com.prilatia.ox.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The ad SDK's views as an app uses them, against an ad server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LionAdTest {
    /**
     * Image bytes served for /img.png and /img.gif; the tests check only that a drawable was made
     * from them.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    static final byte[] GIF = Base64.getDecoder().decode(
            "R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
    /**
     * The image and click URLs are relative and are resolved against the server. The ids come back
     * in every show and click report.
     */
    static final String AD = "{\"request_id\":\"r1\",\"img_url\":\"/img.png\",\"click_url\":\"/land?id=1\","
            + "\"data1\":\"d1\",\"data2\":\"d2\",\"adslot_id\":\"3655\",\"activity_id\":\"a1\","
            + "\"ad_close_visible\":true,\"ad_icon_visible\":true}";

    private HttpServer server;
    private String base;
    private final BlockingQueue<String> adRequests = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    /**
     * volatile: the test sets these and the server's handler thread reads them.
     */
    private volatile int adStatus = 200;
    private volatile String adBody = AD;
    private Application app;
    private Activity activity;
    private final Events events = new Events();

    public static class Target extends Activity {
    }

    /**
     * One listener for every view, recording each callback in order so the tests can compare whole
     * sequences.
     */
    static class Events implements LionShListener, LionNsTmListener {
        final List<String> seen = new ArrayList<>();

        @Override public void onReceiveAd() { seen.add("receive"); }
        @Override public void onFailedToReceiveAd() { seen.add("noAd"); }
        @Override public void onLoadFailed() { seen.add("loadFailed"); }
        @Override public void onAdExposure() { seen.add("exposure"); }
        @Override public void onAdClick() { seen.add("click"); }
        @Override public void onCloseClick() { seen.add("close"); }
        @Override public void onTimeOut() { seen.add("timeOut"); }
        /**
         * A custom ad hands its raw answer here, so seen holds the JSON itself.
         */
        @Override public void onReceiveAd(String adInformation) { seen.add(adInformation); }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            int status = 200;
            byte[] body = new byte[0];
            // These paths lie under the lion.server base set below.
            if (path.equals("/lion/ad")) {
                adRequests.add(query);
                status = adStatus;
                body = adBody.getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/lion/report")) {
                reports.add(query);
            } else if (path.equals("/img.png")) {
                body = PNG;
            } else if (path.equals("/img.gif")) {
                body = GIF;
            } else if (path.equals("/app.apk")) {
                body = "apk bytes".getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
            }
            // -1 sends no body, so an empty adBody gives an answer with no content.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The SDK is pointed here through this property, so it is set before LionSDK.init.
        System.setProperty("lion.server", base + "/lion/");
        app = RuntimeEnvironment.getApplication();
        LionSDK.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("lion.server");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Idles before each check, so callbacks that network threads post to the main looper get
        // to run.
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10); System.nanoTime() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    private String nextReport() throws InterruptedException {
        String report = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull("no report came", report);
        return report;
    }

    /** A show report names the ad from the answer; a click report follows it once. */
    private void assertReported(String event) throws InterruptedException {
        String report = nextReport();
        // Reports carry the ad's ids in this order, after the app key and event type.
        assertTrue(report, report.startsWith("app_key=YOUR_APP_KEY&event_type=" + event + "&adslot_id=3655&activity_id=a1&request_id=r1"));
        // The click URL is percent-encoded: /land?id=1 becomes %2Fland%3Fid%3D1.
        assertTrue(report, report.endsWith("&click_url=%2Fland%3Fid%3D1&data1=d1&data2=d2"));
    }

    private void assertLandingPageStarted(Intent started) {
        assertNotNull(started);
        assertEquals(LionActivity.class.getName(), started.getComponent().getClassName());
        // The relative click URL from the answer, resolved against the server base.
        assertEquals(base + "/land?id=1", started.getStringExtra(LionActivity.EXTRA_URL));
    }

    @Test
    public void splashShowsAdReportsClickAndLandingPageLeadsToTarget() throws Exception {
        LionShView view = new LionShView(activity, null);
        view.setTargetClass(activity, Target.class);
        view.setAdListener(events);
        view.loadAd(1);
        // ad_type is the number passed to loadAd.
        assertEquals("app_key=YOUR_APP_KEY&adslot_id=3655&ad_type=1", adRequests.poll(10, TimeUnit.SECONDS));
        await(() -> view.getVisibility() == View.VISIBLE);
        assertNotNull(view.imageView.getDrawable());
        assertEquals(List.of("receive", "exposure"), events.seen);
        assertReported("0");

        view.imageView.performClick();
        // A second click reaches the listener and starts the landing page again, but adds no
        // second click report.
        view.imageView.performClick();
        assertLandingPageStarted(shadowOf(activity).getNextStartedActivity());
        assertReported("1");
        // The first click finishes the splash's activity.
        assertTrue(activity.isFinishing());
        // the countdown stopped: the splash does not start the target over the landing page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of("receive", "exposure", "click", "click"), events.seen);
        assertLandingPageStarted(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(reports.isEmpty());

        // leaving the landing page goes on to the app's target page
        Intent landing = new Intent(app, LionActivity.class).putExtra(LionActivity.EXTRA_URL, base + "/land?id=1");
        LionActivity page = Robolectric.buildActivity(LionActivity.class, landing).setup().get();
        assertEquals(base + "/land?id=1", shadowOf(page.webView).getLastLoadedUrl());
        page.onBackPressed();
        // The target was set on the splash above, yet the landing page built fresh here still
        // opens it.
        assertEquals(Target.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashClosesToTargetWhenCountdownEnds() throws Exception {
        LionShView view = new LionShView(activity, null);
        view.setTargetClass(activity, Target.class);
        view.setAdListener(events);
        view.loadAd(1);
        await(() -> view.getVisibility() == View.VISIBLE);
        // The countdown shows the seconds left, starting at 5; after 4 seconds 1 is left and the
        // activity is still open.
        assertEquals("5 跳过", view.timeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("1 跳过", view.timeButton.getText().toString());
        assertFalse(activity.isFinishing());
        // The fifth second ends it: timeOut, the activity finishes and the target is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("receive", "exposure", "timeOut"), events.seen);
        assertTrue(activity.isFinishing());
        assertEquals(Target.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerShowsGifOpensClickTargetAndCloses() throws Exception {
        // A scheme-relative URL, //host:port/img.gif; the test expects it to be fetched from the
        // local server.
        adBody = AD.replace("/img.png", "//127.0.0.1:" + server.getAddress().getPort() + "/img.gif");
        LionStreamerView view = new LionStreamerView(app, null);
        view.setAdListener(events);
        view.loadAd(2);
        await(() -> !events.seen.isEmpty());
        assertEquals(List.of("receive", "exposure"), events.seen);
        assertEquals(View.VISIBLE, view.getVisibility());
        // A GIF shows in gifView while imageView stays hidden.
        assertEquals(View.VISIBLE, view.gifView.getVisibility());
        assertEquals(View.GONE, view.imageView.getVisibility());
        assertNotNull(view.gifView.getDrawable());
        assertReported("0");

        view.gifView.performClick();
        // The banner was built on the application, so the landing page is started from app, not
        // the activity.
        assertLandingPageStarted(shadowOf(app).getNextStartedActivity());
        assertReported("1");
        view.closeButton.performClick();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(List.of("receive", "exposure", "click", "close"), events.seen);
    }

    @Test
    public void interstitialShowsDialogAndDismissesOnClick() throws Exception {
        LionTbScreen screen = new LionTbScreen(activity);
        screen.setAdListener(events);
        screen.loadAd(3);
        await(() -> screen.dialog.isShowing());
        assertNotNull(screen.imageContent.getDrawable());
        assertReported("0");

        screen.imageContent.performClick();
        assertLandingPageStarted(shadowOf(activity).getNextStartedActivity());
        assertReported("1");
        // Clicking the interstitial also dismisses its dialog.
        assertFalse(screen.dialog.isShowing());
        assertEquals(List.of("receive", "exposure", "click"), events.seen);
    }

    @Test
    public void wallShowsImageOpensClickTargetAndCloses() throws Exception {
        LionWallView view = new LionWallView(activity, null);
        view.setAdListener(events);
        view.loadAd(4);
        assertEquals("app_key=YOUR_APP_KEY&adslot_id=3655&ad_type=4", adRequests.poll(10, TimeUnit.SECONDS));
        await(() -> view.getVisibility() == View.VISIBLE);
        assertReported("0");

        view.imageView.performClick();
        assertLandingPageStarted(shadowOf(activity).getNextStartedActivity());
        assertReported("1");
        view.closeButton.performClick();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(List.of("receive", "exposure", "click", "close"), events.seen);
    }

    @Test
    public void withNoAdEachViewTellsItsListenerAndStaysHidden() throws Exception {
        // An empty body counts as no ad.
        adBody = "";
        LionStreamerView banner = new LionStreamerView(app, null);
        banner.setAdListener(events);
        banner.loadAd(2);
        await(() -> events.seen.size() == 1);
        assertEquals(View.GONE, banner.getVisibility());

        // A server error counts as no ad, just like the empty body.
        adStatus = 500;
        LionWallView wall = new LionWallView(activity, null);
        wall.setAdListener(events);
        wall.loadAd(4);
        await(() -> events.seen.size() == 2);
        assertEquals(View.GONE, wall.getVisibility());

        LionTbScreen screen = new LionTbScreen(activity);
        screen.setAdListener(events);
        screen.loadAd(3);
        await(() -> events.seen.size() == 3);
        assertFalse(screen.dialog.isShowing());

        // the splash gives way to the app's target page
        LionShView splash = new LionShView(activity, null);
        splash.setTargetClass(activity, Target.class);
        splash.setAdListener(events);
        splash.loadAd(1);
        await(() -> events.seen.size() == 4);
        // Only not VISIBLE is required; the splash may be GONE or INVISIBLE.
        assertTrue(splash.getVisibility() != View.VISIBLE);
        assertEquals(Target.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("noAd", "noAd", "noAd", "noAd"), events.seen);
        // No ad was shown, so no report was sent.
        assertTrue(reports.isEmpty());
    }

    @Test
    public void customAdHandsItsJsonToTheAppAndReportsShowAndClick() throws Exception {
        LionCustomerTm ad = new LionCustomerTm(app);
        ad.setAdListener(events);
        // The server answers with AD whatever the type, so any number works here.
        ad.loadAd(272765);
        await(() -> !events.seen.isEmpty());
        assertEquals(List.of(AD), events.seen);
        // Show and click reports for a custom ad are sent only when the app calls these.
        ad.adExposed();
        String report = nextReport();
        assertTrue(report, report.startsWith("app_key=YOUR_APP_KEY&event_type=0&adslot_id=3655&activity_id=a1&request_id=r1&"));
        ad.adClicked();
        assertTrue(nextReport().contains("event_type=1&"));
    }

    @Test
    public void landingPageDownloadGoesToTheInstaller() throws Exception {
        Intent landing = new Intent(app, LionActivity.class).putExtra(LionActivity.EXTRA_URL, base + "/land?id=1");
        LionActivity page = Robolectric.buildActivity(LionActivity.class, landing).setup().get();
        // Called as a WebView would call it; 9 is the content length, the size of "apk bytes".
        shadowOf(page.webView).getDownloadListener().onDownloadStart(base + "/app.apk", "", "",
                "application/vnd.android.package-archive", 9);
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is written to the external cache as file.apk and handed to the installer through
        // a content URI, with read permission granted.
        assertEquals("content://com.yy.only.updatefileprovider/apk/file.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals("apk bytes".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(app.getExternalCacheDir(), "file.apk").toPath()));
    }
}
