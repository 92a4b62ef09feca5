package com.yy.only.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.yy.only.activity.CmGameInfoActivity;
import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.fragment.SearchWithDefaultTagFragment;
import com.yy.only.base.fragment.SearchWithNoResultFragment;
import com.yy.only.base.fragment.ThemeViewPagerFragment;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.PasswordUtils;
import com.yy.only.base.view.ActionMenuDialog;
import com.yy.only.base.view.AdBanner;
import com.yy.only.diy.ThemeExtraInfo;
import com.yy.only.diy.model.ThemePackageModel;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/** The main screen as the splash opens it, against the replacement theme server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 screen
public class MyActivityTest {
    // one server for the class: the app keeps the server address it first reads
    private static ReplacementServer server;
    private MyActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ReplacementServer(0).start();
        for (String setting : new String[] {"themes.server", "weather.server", "map.server", "cmgame.server"}) {
            System.setProperty(setting, server.address());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyActivity.class)).setup().get();
    }

    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void layout() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out and taps the grid's item at position, as a finger would. */
    void click(android.widget.AbsListView list, int position) {
        layout();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Laid out at 1080x1920, the pager covers the screen from its top, the game icon (when shown) lies inside it,
     * and the page in view shows a wide preview under buttons that lie apart.
     */
    void assertPagerCoversTheScreen(View pager) {
        layout();
        layout(); // the pager adds its pages in the first pass
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        assertEquals(0, at[1]);
        View game = pager.findViewById(R.id.iv_game);
        game.getLocationInWindow(at);
        assertTrue(!game.isShown() || at[1] + game.getHeight() <= 1920);
        ViewPager pages = pager.findViewById(R.id.my_viewpager);
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                page = pages.getChildAt(i);
            }
        }
        assertTrue(page.findViewById(R.id.large_thumbnail).getWidth() > 540);
        java.util.List<android.graphics.Rect> shown = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.btn_diy_center, R.id.btn_share, R.id.btn_apply_center, R.id.btn_diy_left,
                R.id.btn_reset_pwd, R.id.btn_cancel_apply, R.id.view_info, R.id.remove_btn, R.id.vip_flag}) {
            View button = page.findViewById(id);
            if (button.isShown()) {
                button.getLocationInWindow(at);
                android.graphics.Rect area = new android.graphics.Rect(at[0], at[1],
                        at[0] + button.getWidth(), at[1] + button.getHeight());
                assertTrue(button + " is empty or off the screen", !area.isEmpty() && at[1] + button.getHeight() <= 1920);
                for (android.graphics.Rect other : shown) {
                    assertTrue(button + " overlaps another button", !android.graphics.Rect.intersects(area, other));
                }
                shown.add(area);
            }
        }
        assertTrue(shown.size() >= 3);
    }

    /** Taps the view under root that shows the text. */
    static void clickText(View root, int text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, root.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeTabListsThemesOpensOneAndAppliesItAndTheMyTabHoldsIt() throws Exception {
        GridView grid = activity.findViewById(R.id.my_grid_view);
        // the recommend page lists the server's type-8 themes under its header row
        runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3 + 7);
        // the header shows the server's position-7 banners; a tap on the first opens its activity page
        layout();
        AdBanner banner = (AdBanner) ((ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getChildAt(0);
        runUntil(() -> banner.getVisibility() == View.VISIBLE);
        layout();
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(ActivityWebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(grid, 3);
        shadowOf(Looper.getMainLooper()).idle();
        ThemeViewPagerFragment pager = (ThemeViewPagerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("THEME_VIEW_PAGER_FRAGMENT_TAG");
        ViewPager pages = pager.getView().findViewById(R.id.my_viewpager);
        layout();
        // the page takes the pager's screen over a thin progress bar
        assertTrue(pages.getHeight() > 10 * pager.getView().findViewById(R.id.theme_download_progress).getHeight());
        assertPagerCoversTheScreen(pager.getView());
        pages.getChildAt(0).findViewById(R.id.btn_apply_center).performClick();
        // downloaded and installed, the app asks where to apply it: the lock screen
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.apply_for_lock_wallpaper);
        assertEquals("theme1001", ThemeManager.getAppliedThemeId());
        // once the lock screen it starts is done, the applied theme is collected on the "my" tab
        activity.sendBroadcast(new Intent("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY"));
        shadowOf(Looper.getMainLooper()).idle();
        activity.tabHost.setCurrentTabByTag("TAB_MY");
        shadowOf(Looper.getMainLooper()).idle();
        GridView mine = activity.findViewById(R.id.themes_grid_view);
        assertEquals(1, mine.getAdapter().getCount());
    }

    @Test
    public void withTheServedConfigAThemePageShowsTheGameIconWhichOpensTheGames() throws Exception {
        ConfigManager.getInstance().init(); // as the splash does once storage is allowed
        runUntil(() -> ConfigManager.getInstance().isGameEnable());
        GridView grid = activity.findViewById(R.id.my_grid_view);
        runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3 + 7);
        click(grid, 3);
        View pager = activity.getSupportFragmentManager().findFragmentByTag("THEME_VIEW_PAGER_FRAGMENT_TAG").getView();
        assertPagerCoversTheScreen(pager);
        pager.findViewById(R.id.iv_game).performClick();
        assertEquals(CmGameInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotThemesPageOnScrolling() throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.getThemeListFragment().getView();
        runUntil(() -> grid.getAdapter().getCount() == 24);
        grid.setSelection(23); // scrolled to the end, the next page is asked for
        layout();
        runUntil(() -> grid.getAdapter().getCount() == 26);
    }

    @Test
    public void aThemeThatNeedsANewerAppOffersTheUpgradeFromTheStore() throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.getThemeListFragment().getView();
        runUntil(() -> grid.getAdapter().getCount() == 24);
        ThemeExtraInfo needs = new ThemeExtraInfo();
        needs.minVersion = 6;
        ((ThemePackageModel) grid.getAdapter().getItem(0)).setExtraInfo(needs);
        click(grid, 0);
        layout();
        layout();
        ViewPager pages = activity.getSupportFragmentManager().findFragmentByTag("THEME_VIEW_PAGER_FRAGMENT_TAG")
                .getView().findViewById(R.id.my_viewpager);
        pages.getChildAt(0).findViewById(R.id.btn_apply_center).performClick();
        android.app.Dialog upgrade = ShadowDialog.getLatestDialog();
        upgrade.findViewById(R.id.confirm).performClick();
        assertTrue(!upgrade.isShowing());
        // this channel's store is the app's own list, asked to install the newer app
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppListActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("com.only.main", store.getStringExtra("KEY_INSTALL_APP"));
    }

    @Test
    public void wallpaperTabListsWallpapersOpensOneAndSetsIt() throws Exception {
        activity.tabHost.setCurrentTabByTag("TAB_WALLPAPER");
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.my_grid_view);
        runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 3);
        click(grid, 3); // the fourth wallpaper
        View pager = activity.getSupportFragmentManager().findFragmentByTag("WALLPAPER_VIEW_PAGER_FRAGMENT_TAG").getView();
        ViewPager pages = pager.findViewById(R.id.my_viewpager);
        layout();
        assertTrue(pages.getHeight() > 10 * pager.findViewById(R.id.wallpaper_download_progress).getHeight());
        assertPagerCoversTheScreen(pager);
        pages.getChildAt(0).findViewById(R.id.btn_diy_left).performClick();
        // downloaded and made into a theme, the app asks where to set it: the lock screen
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof ActionMenuDialog);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.string.apply_for_lock_wallpaper);
        runUntil(() -> !ThemeManager.getAppliedThemeId().equals("NO_THEME_ID"));
        assertEquals("wallpaper-w2004", ThemeManager.getAppliedThemeId());
    }

    @Test
    public void themeSearchFindsThemesOrSaysNoneAndIgnoresAnEmptyQuery() throws Exception {
        activity.findViewById(R.id.search_btn).performClick();
        // with the server down the hot tags fail and only the retry button shows; it loads them once the server is back
        int port = Integer.parseInt(server.address().substring(server.address().lastIndexOf(':') + 1));
        server.stop();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View retry = search.findViewById(R.id.retry_reload);
        GridView tags = search.findViewById(R.id.hot_tag_gridview);
        runUntil(() -> retry.isShown() && !tags.isShown());
        server = new ReplacementServer(port).start();
        retry.performClick();
        runUntil(() -> !retry.isShown() && tags.isShown() && tags.getAdapter() != null && tags.getAdapter().getCount() > 0);
        EditText input = search.findViewById(R.id.search_content_view);
        View go = search.findViewById(R.id.search_btn);
        input.setText("");
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof SearchWithDefaultTagFragment);
        input.setText("Blue");
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView results = search.findViewById(R.id.result_gridview);
        runUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 5);
        input.setText("Nothing like it");
        go.performClick();
        runUntil(() -> search.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof SearchWithNoResultFragment);
    }

    @Test
    public void lockSelectorOpensTheLockEditorOrClearsThePassword() throws Exception {
        activity.tabHost.setCurrentTabByTag("TAB_PASSWORD");
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.password_grid_view);
        click(grid, 3 + 1); // under the header row: the text lock
        assertEquals(LockDiyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PasswordUtils.savePassword("1234");
        click(grid, 3); // no password
        assertEquals(4, DiyLaunchUtils.getSelectorType());
        assertEquals("", PasswordUtils.loadPassword());
    }

    @Test
    public void themeCategoriesListTheServersTypesAndOpenOne() throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        GridView types = activity.findViewById(R.id.grid_view);
        runUntil(() -> types.getAdapter().getCount() == 4);
        click(types, 2); // type 2, six themes
        Intent open = shadowOf(activity).getNextStartedActivity();
        ThemeTypeActivity category = Robolectric.buildActivity(ThemeTypeActivity.class, open).setup().get();
        GridView themes = (GridView) category.getThemeListFragment().getView();
        runUntil(() -> themes.getAdapter().getCount() == 6);
        // the title bar shows the category's name, and its back button closes the page
        TextView title = category.findViewById(R.id.title_bar_title);
        assertTrue(title.isShown());
        assertEquals(open.getStringExtra("EXTRA_KEY_CATEGORY_TITLE"), title.getText().toString());
        assertTrue(title.length() > 0);
        View back = category.findViewById(R.id.back);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(category.isFinishing());
    }

    @Test
    public void wallpaperSearchFindsTheTaggedWallpapers() throws Exception {
        activity.tabHost.setCurrentTabByTag("TAB_WALLPAPER");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.search_btn).performClick();
        WallpaperSearchActivity search = Robolectric.buildActivity(WallpaperSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_content_view)).setText("Nature");
        search.findViewById(R.id.search_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView results = search.findViewById(R.id.result_gridview);
        runUntil(() -> results.getAdapter() != null && results.getAdapter().getCount() == 7);
    }
}
