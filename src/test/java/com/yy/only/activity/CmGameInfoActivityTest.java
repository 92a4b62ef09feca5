package com.yy.only.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.MainLooper;
import com.yy.only.R;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.storage.PreferenceHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import replacement.ReplacementServer;

/** The game list as the app opens it, with the games server's replacement and a report server. */
@RunWith(RobolectricTestRunner.class)
public class CmGameInfoActivityTest {
    private ReplacementServer server;
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0).start();
        System.setProperty("themes.server", server.address());
        System.setProperty("cmgame.server", server.address());
        server.route("/infoc", exchange -> {
            reports.add(new String(ReplacementServer.readBody(exchange), StandardCharsets.UTF_8));
            ReplacementServer.send(exchange, 200, "text/plain", new byte[0]);
        });
        System.setProperty("infoc.server", server.address() + "/infoc");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheGameListFromTheServerAndReportsATap() throws Exception {
        // a config kept from an earlier start turns the ads and the games on
        JSONObject config = new JSONObject(new String(ReplacementServer.class
                .getResourceAsStream("themes/app_config.json").readAllBytes(), StandardCharsets.UTF_8)
                .replace("${host}", server.address()));
        config.put("adswitch", "true");
        config.getJSONObject("adcfg").put("cm_game_appid", "only");
        PreferenceHelper.putString("PREFERENCE_KEY_APP_CONFIG", new JSONObject().put("data", config).toString());
        ConfigManager.getInstance().init(); // as the splash does once storage is allowed

        Activity theme = Robolectric.buildActivity(Activity.class).setup().get();
        BaseApplication.getInstance().getAdManager().openGameList(theme);
        Intent open = shadowOf(theme).getNextStartedActivity();
        CmGameInfoActivity games = Robolectric.buildActivity(CmGameInfoActivity.class, open).setup().get();
        GameView list = games.findViewById(R.id.gameView);
        MainLooper.runUntil(() -> list.getChildCount() == 3);
        assertEquals("2048", ((android.widget.TextView) list.getChildAt(0).findViewById(
                com.cmcm.cmgame.R.id.game_name)).getText().toString());

        // a tap on a game, as a finger makes it, goes to the report server
        View game = list.getChildAt(1);
        int x = game.getLeft() + game.getWidth() / 2, y = game.getTop() + game.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        String report = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull(report);
        assertTrue(report, report.startsWith("t=gamemoneysdk_sdk_game_main&") && report.endsWith("\n"));
        assertTrue(report, report.contains("&action=0&game_type=h5&gamename=俄罗斯方块&")
                && report.contains("&x=" + x + "&y=" + y + "\n"));
    }
}
