package com.cmcm.cmgame.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.cmcm.cmgame.MainLooper;
import com.cmcm.cmgame.helper.PreferencesUtils;
import com.cmcm.cmgame.helper.SdkContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import replacement.ReplacementServer;

/** The account: a tourist login, then the token refresh, against the replacement games server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0).start();
        System.setProperty("cmgame.server", server.address());
        // Set before any SDK call, since the managers read the application through it.
        SdkContext.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("cmgame.server");
        server.stop();
    }

    @Test
    public void logsInAsTouristThenRefreshesTheToken() throws Exception {
        AccountManager.INSTANCE.ensureTourist();
        // Login finishes off the test thread, so the main looper is pumped until it does.
        MainLooper.runUntil(AccountManager.INSTANCE::hasLogin);
        String token = AccountManager.INSTANCE.getBizToken();
        assertFalse(token.isEmpty());
        // the game token is asked for with the new account's token
        MainLooper.runUntil(() -> GameTokenManager.INSTANCE.getGameToken() != null);

        AccountManager.INSTANCE.refreshToken();
        // Waits for the token to change, since refreshToken gives no callback here.
        MainLooper.runUntil(() -> !AccountManager.INSTANCE.getBizToken().equals(token));
        String refreshed = AccountManager.INSTANCE.getBizToken();
        assertNotEquals(token, refreshed);
        // The new token must be the same in memory, in the cached account and in preferences.
        assertEquals(refreshed, AccountManager.INSTANCE.getCachedAccount().getToken());
        assertEquals(refreshed, PreferencesUtils.INSTANCE.getString("key_biz_token_cache", ""));
    }
}
