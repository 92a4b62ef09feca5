package com.cmcm.cmgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.helper.FileStorage;
import com.yy.only.ad.CmGameCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

/** The game list screen, as the app starts the SDK and shows it, against the replacement games server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameViewTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0).start();
        // Points the SDK at the local server; tearDown clears it so it does not carry into other
        // tests.
        System.setProperty("cmgame.server", server.address());
    }

    @After
    public void tearDown() {
        System.clearProperty("cmgame.server");
        server.stop();
    }

    @Test
    public void showsTheGamesFromTheServerAndReportsTaps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.cmcm.cmgame.gamedata.a_2 appInfo = new com.cmcm.cmgame.gamedata.a_2();
        appInfo.a("test_app");
        // A .invalid host never resolves; the games come from the server set in cmgame.server.
        appInfo.b("https://games.invalid");
        a_2.b.a(app, appInfo, new CmGameCallback(), false);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_cm_game_info);
        GameView gameView = activity.findViewById(R.id.gameView);
        List<String> taps = new ArrayList<>();
        a_2.b.a(new f_2() {
            @Override
            public void gameClickCallback(String tag, String gameName) {
                taps.add(tag + " " + gameName);
            }

            @Override
            public void gameADRewardVideoCallBack(boolean finished) {
            }
        });
        gameView.a(activity);

        // Three games, in the server's order: the first is 2048 and the third 贪吃蛇.
        MainLooper.runUntil(() -> gameView.getChildCount() == 3);
        assertEquals("2048", ((TextView) gameView.getChildAt(0).findViewById(R.id.game_name)).getText().toString());
        assertEquals("贪吃蛇", ((TextView) gameView.getChildAt(2).findViewById(R.id.game_name)).getText().toString());
        // the icons come through the app's image loader (Glide)
        MainLooper.runUntil(() -> ((ImageView) gameView.getChildAt(0).findViewById(R.id.game_icon)).getDrawable() != null);
        // The second game; its tap reports its tag and name, "tetris" and "俄罗斯方块".
        gameView.getChildAt(1).performClick();
        assertEquals(List.of("tetris 俄罗斯方块"), taps);
        // the answer is kept for the next start
        assertTrue(new File(FileStorage.INSTANCE.getStorageDir(app), "cmgamenetinfo.json").isFile());
        a_2.b.c();
    }
}
