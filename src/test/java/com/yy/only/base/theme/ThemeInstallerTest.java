package com.yy.only.base.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.netroid.o;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.DateElement;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemePackageModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeInstallerTest {
    private ReplacementServer server;

    @Before
    public void start() throws IOException {
        // The property is set only after start(), so it carries the address the running server
        // reports.
        server = new ReplacementServer(0).start();
        System.setProperty("themes.server", server.address());
    }

    @After
    public void stop() {
        // The server is stopped after each test, so each test starts its own.
        server.stop();
    }

    @Test
    public void serverThemeDownloadsInstallsAppliesAndBuildsItsStage() throws InterruptedException {
        final List<ThemePackageModel> themes = new ArrayList<>();
        // waitFor idles the main looper between polls, so a callback posted there gets to run.
        // Nothing is added on failure, and waitFor then fails the test.
        ServerApi.getThemeList(-1, 0, 24, new o<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                themes.addAll(ServerApi.parseThemePackages(response, null));
            }
        });
        waitFor(themes);
        // Only the first theme of the list is used.
        ThemePackageModel theme = themes.get(0);
        final List<Boolean> downloaded = new ArrayList<>();
        ServerApi.uploadThemeZip(theme.getThemeID(), theme.getDownloadUrl(), new o<Void>() {
            @Override
            public void onSuccess(Void response) {
                downloaded.add(true);
            }
        });
        waitFor(downloaded);

        // Installing reads the zip fetched above. The lookup and the apply below depend on what
        // this install records.
        assertTrue(ThemeInstaller.installTheme(theme, null, 2));
        StageModel model = ThemeManager.getInstance().findThemeById(theme.getThemeID()).getStageModel();
        assertTrue(model.hasLock());
        ThemeManager.applyTheme(theme.getThemeID());
        assertEquals(theme.getThemeID(), ThemeManager.getAppliedThemeId());

        // The layout is restored into a 1080 x 1920 stage.
        Stage stage = new Stage(RuntimeEnvironment.getApplication(), 1080, 1920);
        assertTrue(stage.restoreWithLayout(model, new BitmapLoader(StoragePaths.getThemeDirFor(theme.getThemeID()))));
        // the package's Bkg/bkg is drawn, not the black fallback
        assertFalse(stage.getBackgroundElement().isUserImage());
        assertTrue(stage.findElementByType(129) instanceof DateElement);
        assertTrue(stage.getLockElement() instanceof SlideLockElement);
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each time. It fails
     * if nothing has arrived by then.
     */
    private static void waitFor(List<?> results) throws InterruptedException {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(results.isEmpty());
    }
}
