package com.yy.only.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.o;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.manager.LocationProvider;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.WeatherUtil;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.WallpaperModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/**
 * ServerApi and WeatherUtil against the replacement server, called the way the app's screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    /**
     * One port per class run: every test's server and all three server settings use it.
     */
    private static final int PORT = freePort();
    private ReplacementServer server;

    /**
     * Port 0 asks the system for any free port; the socket is closed on return so the server can
     * bind it.
     */
    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() throws IOException {
        // The settings point at the local server before any request is made in the test.
        for (String setting : new String[] {"themes.server", "weather.server", "map.server"}) {
            System.setProperty(setting, "http://127.0.0.1:" + PORT);
        }
        server = new ReplacementServer(PORT).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A listener that keeps the answer; await idles the main looper until it has come. */
    static class Answer<T> extends o<T> {
        T response;
        NetroidError error;
        boolean done;

        @Override
        public void onSuccess(T response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onError(NetroidError error) {
            this.error = error;
            done = true;
        }
    }

    /**
     * Waits at most 200 × 25 ms = 5 s, running main-looper work between checks; on timeout it
     * returns without failing.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 200 && !done.getAsBoolean(); wait++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A timeout returns null here rather than failing, so the caller's assertions on the result
     * catch it.
     */
    private static <T> T await(Answer<T> answer) throws InterruptedException {
        idleUntil(() -> answer.done);
        assertNull(answer.error);
        return answer.response;
    }

    @Test
    public void themeAndWallpaperListsComeInPages() throws Exception {
        // Both pages are requested before either is awaited, so the two requests are in flight
        // together.
        Answer<JSONObject> first = new Answer<>(), second = new Answer<>();
        // Themes are asked for from index 0, then 24; wallpapers below by page 1, then 2.
        ServerApi.getThemeList(-1, 0, 24, first);
        ServerApi.getThemeList(-1, 24, 24, second);
        ArrayList<ThemePackageModel> themes = ServerApi.parseThemePackages(await(first), null);
        ArrayList<ThemePackageModel> more = ServerApi.parseThemePackages(await(second), null);
        assertEquals(24, themes.size());
        // A full first page and a short second one mean the server holds 25 to 47 themes.
        assertTrue(more.size() > 0 && more.size() < 24);
        assertNotEquals(themes.get(0).getThemeID(), more.get(0).getThemeID());
        assertNotNull(themes.get(0).getExtraInfo());

        Answer<JSONObject> page1 = new Answer<>(), page2 = new Answer<>();
        ServerApi.getRecommendWallpapers(-1, 1, 24, page1);
        ServerApi.getRecommendWallpapers(-1, 2, 24, page2);
        ArrayList<WallpaperModel> wallpapers = ServerApi.parseWallpapers(await(page1), null);
        ArrayList<WallpaperModel> next = ServerApi.parseWallpapers(await(page2), null);
        assertEquals(24, wallpapers.size());
        assertTrue(next.size() > 0 && next.size() < 24);
        assertNotEquals(wallpapers.get(0).getWallpaperId(), next.get(0).getWallpaperId());
    }

    @Test
    public void tagSearchFindsTheTaggedThemesAndOneDownloadsToStorage() throws Exception {
        Answer<JSONObject> tagged = new Answer<>();
        ServerApi.getPackagesByTag(3, 0, 24, tagged);
        ArrayList<ThemePackageModel> themes = ServerApi.parseThemePackages(await(tagged), null);
        // Fewer than 24 results shows the tag filters the list rather than returning a full page.
        assertTrue(themes.size() > 0 && themes.size() < 24);

        ThemePackageModel theme = themes.get(0);
        Answer<Void> download = new Answer<>();
        ServerApi.uploadThemeZip(theme.getThemeID(), theme.getDownloadUrl(), download);
        await(download);
        // The stored file must be exactly the size the list reported, so a partial download fails
        // here.
        assertEquals(theme.getSize(), new File(StoragePaths.getThemePackageFile(theme.getThemeID())).length());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Answer<String> sent = new Answer<>();
        ServerApi.sendFeedback("others:the clock is slow", "12345", sent);
        assertEquals(0, new JSONObject(await(sent)).getInt("code"));
    }

    @Test
    public void aRequestToAServerThatIsDownReachesTheErrorPath() throws Exception {
        server.stop();
        Answer<JSONObject> list = new Answer<>();
        ServerApi.searchPackages("Night", 0, 24, list); // asked for first here: no copy of its answer is in the cache
        // idleUntil rather than await, since await asserts that no error came.
        idleUntil(() -> list.done);
        assertNotNull(list.error);
        assertNull(list.response);
    }

    @Test
    @Config(qualifiers = "de-rDE") // a device whose language writes decimals with a comma
    public void theWeatherOfAChosenCityIsItsForecast() throws Exception {
        List<AddressModel> cities = new ArrayList<>();
        // Suggestions arrive through the main looper, hence the idling wait below.
        LocationManager2.getInstance().requestPlaceSuggestion("Beijing", new LocationProvider.EmptyAddressListener() {
            @Override
            public void onAddressList(List<AddressModel> found) {
                cities.addAll(found);
            }
        });
        idleUntil(() -> !cities.isEmpty());
        assertEquals("北京", cities.get(0).addressDesc);
        // The forecast is fetched for the address chosen here.
        LocationManager2.getInstance().setAddress(cities.get(0));

        Answer<WeatherUtil.ForecastResult> weather = new Answer<>();
        WeatherUtil.fetchForecast(new WeatherUtil.ForecastCallback() {
            @Override
            public void onSuccess(WeatherUtil.ForecastResult result) {
                weather.onSuccess(result);
            }

            @Override
            public void onError(int errorCode) {
                // The error code goes into the message so await's null check shows it on failure.
                weather.onError(new NetroidError("weather error " + errorCode));
            }
        });
        WeatherUtil.ForecastResult forecast = await(weather);
        assertEquals("01d", forecast.mCurrentResult.weather[0].icon);
        assertEquals(3, forecast.mDailyResult.list.length);
        // A forecast can be loaded after the fetch, so the fetch also keeps the result.
        assertNotNull(WeatherUtil.loadForecast());
    }
}
