package com.cm.base.infoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cm.base.infoc.base.KInfocClient;
import com.cm.base.infoc.task.ReportSender;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The stats client, as any app process uses it, against a report server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "com.cm.base.infoc")
public class KInfocClientTest {
    private static int testsRun;
    private HttpServer server;
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private volatile int status = 200;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/c", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            received.add(status + " " + body.toString(StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("infoc.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/c");
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ReportConfig.init(context);
        // Robolectric's clock starts over in each test, while the client, a process singleton,
        // keeps the time of its last cache check: each test starts a day after the one before
        ShadowSystemClock.advanceBy(Duration.ofDays(++testsRun));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static ContentValues values(String key, String value) {
        ContentValues v = new ContentValues();
        v.put(key, value);
        return v;
    }

    private String next() throws InterruptedException {
        return received.poll(10, TimeUnit.SECONDS);
    }

    /** The next upload other than a lone service-active record, which a flush makes on its own. */
    private String nextOfCache() throws InterruptedException {
        String upload;
        do {
            upload = next();
        } while (upload != null && upload.substring(4).startsWith("t=83&") && upload.indexOf('\n') == upload.length() - 1);
        return upload;
    }

    private static void drainSender() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ReportSender.getInstance().executor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void reportsAreEncodedBatchedAndUploaded() throws Exception {
        ReportConfig.reportData("gamemoneysdk_sdk_gameload", values("gameid", "g1"), true);
        String urgent = next();
        assertNotNull(urgent);
        assertTrue(urgent, urgent.startsWith("200 t=gamemoneysdk_sdk_gameload&lang="));
        assertTrue(urgent, urgent.contains("&gameid=g1") && urgent.contains("&sessionid="));
        // a value cannot split its record into more fields or lines
        ReportConfig.reportData("gamemoneysdk_sdk_gameload", values("gameid", "g&x=1\n"), true);
        String odd = next();
        assertTrue(odd, odd.contains("&gameid=g_x=1_&") && odd.indexOf('\n') == odd.length() - 1);

        // the first batch record opens the window and goes out on Wi-Fi; the next ones wait
        ReportConfig.reportData("gamemoneysdk_sdk_game_main", values("n", "1"), false);
        assertTrue(next().contains("&n=1"));
        ReportConfig.reportRaw("gamemoneysdk_sdk_game_main", "n=2&x=a", false);
        ReportConfig.reportData("gamemoneysdk_sdk_game_main", values("n", "3"), false);
        // records are handled in order: once this urgent one is up, the two above are cached
        ReportConfig.reportData("gamemoneysdk_sdk_gametime", values("t", "9"), true);
        assertTrue(next().startsWith("200 t=gamemoneysdk_sdk_gametime&"));
        drainSender();
        assertNull(received.poll());

        CountDownLatch flushed = new CountDownLatch(1);
        KInfocClient.getInstance().flushCache(flushed::countDown);
        assertTrue(flushed.await(10, TimeUnit.SECONDS));
        // the flush also makes the service-active record (table 83), sent on its own
        String first = next(), second = next();
        String batch = first.startsWith("200 t=83&") ? second : first;
        assertTrue(first + second, (batch == first ? second : first).startsWith("200 t=83&"));
        assertEquals(batch, 2, batch.trim().split("\n").length);
        assertTrue(batch, batch.contains("&n=2&") && batch.contains("&x=a") && batch.contains("&n=3"));
    }

    @Test
    public void failedUploadIsKeptAndSentOnConnectivity() throws Exception {
        status = 500;
        ReportConfig.reportData("gamemoneysdk_sdk_ad_action", values("action", "show"), true);
        String failed = next();
        assertTrue(failed, failed.startsWith("500 ") && failed.contains("&action=show"));
        String record = failed.substring(4);
        drainSender();

        // the connectivity flush fails too: the record stays for the next one
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        String retried = nextOfCache();
        assertTrue(retried, retried.startsWith("500 ") && retried.contains(record));
        drainSender();

        status = 200;
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        String sent = nextOfCache();
        assertTrue(sent, sent.startsWith("200 ") && sent.contains(record));
        drainSender();
        assertNull(received.poll());
    }
}
