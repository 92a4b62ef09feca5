package com.cmcm.cmgame.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The play limit's rules: free first plays, one limit after them, then a daily count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GamePlayLimiterTest {

    @Before
    public void setUp() {
        SdkContext.appContext = RuntimeEnvironment.getApplication();
    }

    private static List<Boolean> play(String gameId, int times) {
        List<Boolean> limited = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            // Every call uses the same limits, so the results depend only on the game id and
            // earlier plays.
            limited.add(GamePlayLimiter.checkPlayLimit(gameId, 2, 1));
        }
        return limited;
    }

    @Test
    public void limitsAfterTheFreePlaysThenByTheDailyCount() {
        // two free plays, the third limited once, then every second play of the day
        assertEquals(List.of(false, false, true, false, true, false), play("2048", 6));
        // the free plays count per game
        assertEquals(List.of(false, false, true), play("snake", 3));
    }

    @Test
    public void aNewDayRestartsTheDailyCount() {
        play("2048", 4);
        // Backdates the last play by a full day, so the next three plays give the same pattern as
        // the first three.
        PreferencesUtils.INSTANCE.putLong("key_last_play_game_", System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertEquals(List.of(false, false, true), play("2048", 3));
    }
}
