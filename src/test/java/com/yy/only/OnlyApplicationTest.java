package com.yy.only;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.helper.SdkContext;
import com.prilatia.ox.sdk.LionSDK;
import com.qq.e.comm.util.AdError;
import com.sun.net.httpserver.HttpServer;
import com.yy.only.activity.SplashActivity;
import com.yy.only.ad.AdManagerImpl;
import com.yy.only.ad.AdPageStrategy;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.manager.AdManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The Application from the manifest: its start, the config that the splash loads once the
 * permissions are granted (which runs onStart and onStop), and the ads it hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlyApplicationTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        JSONObject config;
        try (InputStream in = getClass().getResourceAsStream("/replacement/themes/app_config.json")) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        config.put("adswitch", "true");
        config.getJSONObject("adcfg").put("tt_ad_appid", "tt-1").put("cm_game_appid", "game-1")
                .put("cm_game_host", address).put("ad_list", "list-1");
        byte[] body = new JSONObject().put("data", config).toString().getBytes(StandardCharsets.UTF_8);
        server.createContext("/conf/getAppConfig.do", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("themes.server", address);
        ttConfig().set(null, null); // the SDKs' state outlives a test
        SdkContext.appId = "";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void startsWithItsHooksJoinedAndAnAdRequestEndsInNoAd() throws Exception {
        OnlyApplication app = (OnlyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        assertEquals("YOUR_APP_KEY", LionSDK.getAppKey());

        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity.class)).setup().get();
        Intent ask = shadowOf(splash).getNextStartedActivity();
        shadowOf(splash).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals("tt-1", awaitTtAppId());
        assertEquals("game-1", SdkContext.appId);
        assertEquals("http://127.0.0.1:" + server.getAddress().getPort(), SdkContext.host);

        assertTrue(app.getAdManager() instanceof AdManagerImpl);
        assertTrue(app.getAdProvider() instanceof AdPageStrategy);
        assertEquals(3, AdHelper.getAdCountByType(24));
        List<Integer> failures = new ArrayList<>();
        AdManager.AdRequest request = app.getAdManager().createListAd(splash);
        request.setAdCallback(new AdManager.ExpressAdCallback() {
            @Override
            public void onAdsLoaded(ArrayList<AdManager.AdController> controllers) {
                throw new AssertionError("no ad was expected");
            }

            @Override
            public void onAdsFailed(int errorCode) {
                failures.add(errorCode);
            }
        });
        request.loadAds(10);
        AdManager.ExitAd exitAd = app.getAdManager().createExitAd(splash);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(AdError.NO_AD), failures);
        assertFalse(exitAd.show(() -> { }, () -> { }));
    }

    @Test
    public void aLaterStartWithThePermissionsHeldLoadsTheConfigToo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("tt-1", awaitTtAppId());
        assertEquals("game-1", SdkContext.appId);
    }

    private static String awaitTtAppId() throws Exception {
        Field config = ttConfig();
        for (int wait = 0; wait < 100 && config.get(null) == null; wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return ((TTAdConfig) config.get(null)).getAppId();
    }

    private static Field ttConfig() throws NoSuchFieldException {
        Field config = TTAdSdk.class.getDeclaredField("config");
        config.setAccessible(true);
        return config;
    }
}
