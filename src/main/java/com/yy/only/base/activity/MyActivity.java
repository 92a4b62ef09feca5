/*
 * Runs the main tabbed home screen. It builds five tabs: theme, wallpaper, an invisible
 * placeholder, password and "my". Their order, icons and colors depend on the examine switch and
 * on whether the app is a theme app, and each tab change swaps the title bar controls. Intents
 * arriving through onCreate (posted to the application handler) or onNewIntent are routed by
 * action to a permission mask screen, a permission request, DIY editing, or a jump into the "my"
 * tab. initTabs must run before any fragment lookup, because it sets up tabHost and fills
 * tabIndexMap. Back handling checks open pagers, active rings and an optional exit ad before
 * finishing into DummyActivity.
 */
package com.yy.only.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.ad;
import com.umeng.analytics.MobclickAgent;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.accessibility.Protect.ProtectConfig;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.LockSelectorFragment;
import com.yy.only.base.fragment.MyFragment;
import com.yy.only.base.fragment.ThemeFragment;
import com.yy.only.base.fragment.WallpaperFragment;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.AppDownloadManager;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.theme.ThemeInstaller;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.FileUtils;
import com.yy.only.base.utils.LocaleUtil;
import com.yy.only.base.utils.PermissionHelper;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.SafeFragmentTabHost;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MyActivity extends BaseThemeActivity implements TabHost.OnTabChangeListener {

    SafeFragmentTabHost tabHost;

    ImageView moreButton;

    /**
     * Static, so the compatibility hint is shown at most once per process, even when the activity
     * is recreated.
     */
    private static boolean compatibilityHintShown = false;

    /**
     * Maps each tab tag to its position in the tab widget. initTabs fills it, and getTabIndex
     * reads it.
     */
    private HashMap<String, Integer> tabIndexMap = new HashMap<String, Integer>();

    private ImageView searchButton;

    private TextView appNameText;

    private View titleBar;

    /**
     * Created in onCreate only when the config enables exit ads and an AdManager exists. While it
     * is null, closePagerIfShowing finishes straight into DummyActivity.
     */
    private AdManager.ExitAd exitAd;

    PopupWindow popupWindow;

    @SuppressWarnings("deprecation")
	protected void initTabs() {
        // setup must run before any addTab call; the tab fragments are placed into the
        // android.R.id.tabcontent container.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        String[] tabTags;

        int[] tabTitles;

        int[] tabIcons;

        Class<?>[] tabFragments;

        // The four branches fill parallel arrays in which index i describes one tab. The examine
        // switch selects the "_examine" icons, and isThemeApp decides whether theme or wallpaper
        // comes first. Index 2 is always the "dummy" slot, with title and icon 0.
        boolean isExamine = ConfigManager.getInstance().getExamineSwitch();

        if (isExamine) {
            if (AppUtils2.isThemeApp()) {
                tabTags = new String[]{
                    "TAB_THEME", "TAB_WALLPAPER", "dummy", "TAB_PASSWORD", "TAB_MY"
                };
                tabTitles = new int[]{
                        R.string.theme, R.string.wallpaper, 0, R.string.password, R.string.my_theme
                };
                tabIcons = new int[]{
                        R.drawable.theme_tab_logo_examine, R.drawable.wallpaper_tab_logo_examine, 0,
                        R.drawable.password_tab_logo_examine, R.drawable.my_tab_logo_examine
                };
                tabFragments = new Class<?>[]{
                        ThemeFragment.class, WallpaperFragment.class, Fragment.class, LockSelectorFragment.class,
                        MyFragment.class
                };
            } else {
                tabTags = new String[]{
                    "TAB_WALLPAPER", "TAB_THEME", "dummy", "TAB_PASSWORD", "TAB_MY"
                };
                tabTitles = new int[]{
                        R.string.wallpaper, R.string.theme, 0, R.string.password, R.string.my_theme
                };
                tabIcons = new int[]{
                        R.drawable.wallpaper_tab_logo_examine, R.drawable.theme_tab_logo_examine, 0,
                        R.drawable.password_tab_logo_examine, R.drawable.my_tab_logo_examine
                };
                tabFragments = new Class<?>[]{
                        WallpaperFragment.class, ThemeFragment.class, Fragment.class, LockSelectorFragment.class,
                        MyFragment.class
                };
            }
        } else {
            if (AppUtils2.isThemeApp()) {
                tabTags = new String[]{
                    "TAB_THEME", "TAB_WALLPAPER", "dummy", "TAB_PASSWORD", "TAB_MY"
                };
                tabTitles = new int[]{
                        R.string.theme, R.string.wallpaper, 0, R.string.password, R.string.my_theme
                };
                tabIcons = new int[]{
                        R.drawable.theme_tab_logo, R.drawable.wallpaper_tab_logo, 0, R.drawable.password_tab_logo,
                        R.drawable.my_tab_logo
                };
                tabFragments = new Class<?>[]{
                        ThemeFragment.class, WallpaperFragment.class, Fragment.class, LockSelectorFragment.class,
                        MyFragment.class
                };
            } else {
                tabTags = new String[]{
                    "TAB_WALLPAPER", "TAB_THEME", "dummy", "TAB_PASSWORD", "TAB_MY"
                };
                tabTitles = new int[]{
                        R.string.wallpaper, R.string.theme, 0, R.string.password, R.string.my_theme
                };
                tabIcons = new int[]{
                        R.drawable.wallpaper_tab_logo, R.drawable.theme_tab_logo, 0, R.drawable.password_tab_logo,
                        R.drawable.my_tab_logo
                };
                tabFragments = new Class<?>[]{
                        WallpaperFragment.class, ThemeFragment.class, Fragment.class, LockSelectorFragment.class,
                        MyFragment.class
                };
            }
        }

        // Each tag becomes a tab spec. The dummy slot gets an invisible ImageView indicator and a
        // bare Fragment, so it holds a position in the tab widget without showing anything.
        for (int i = 0; i < tabTags.length; i++) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTags[i]);

            // add tabs
            if (TextUtils.equals(tabTags[i], "dummy")) {
                ImageView view = new ImageView(this);
                view.setVisibility(View.INVISIBLE);
                tabSpec.setIndicator(view);
                tabHost.addTab(tabSpec, tabFragments[i], null);
                tabIndexMap.put("dummy", i);
            } else {
                tabSpec.setIndicator(createTabView(tabIcons[i], tabTitles[i], isExamine));
                tabHost.addTab(tabSpec, tabFragments[i], null);
                tabIndexMap.put(tabTags[i], i);
            }
        }

        // Examine mode also recolors the top bar and, on Lollipop or later where setStatusBarColor
        // exists, the status bar.
        if (isExamine) {
            ((ImageView) findViewById(R.id.btn_new_theme)).setImageResource(R.drawable.diy_examine);
            View topbar = findViewById(R.id.topbar);
            topbar.setBackgroundColor(getResources().getColor(R.color.titlebar_color_examine));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(getResources().getColor(R.color.titlebar_color_examine));
            }
        }

        tabHost.setOnTabChangedListener(this);
        // The starting tab is whichever of theme or wallpaper sits first in the chosen order.
        if (AppUtils2.isThemeApp()) {
            tabHost.setCurrentTabByTag("TAB_THEME");
        } else {
            tabHost.setCurrentTabByTag("TAB_WALLPAPER");
        }
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Looks the fragment up by the current tab tag. If it is missing, a tab switch may still be
     * queued, so pending transactions are flushed and the lookup is retried. The result can still
     * be null.
     */
    public Fragment getCurrentFragment() {
        String tag = tabHost.getCurrentTabTag();
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            getSupportFragmentManager().executePendingTransactions();
            f = getSupportFragmentManager().findFragmentByTag(tag);
        }
        return f;
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        String tag = tabHost.getCurrentTabTag();
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            getSupportFragmentManager().executePendingTransactions();
            f = getSupportFragmentManager().findFragmentByTag(tag);
        }
        if (f == null) {
            return null;
        }
        if (tag.equals("TAB_THEME")) {
            return ((ThemeFragment) f).getCurrentThemeList();
        } else if (tag.equals("TAB_MY")) {
            return ((MyFragment) f).getThemesFragment();
        } else {
            return null;
        }
    }

    @Override
    protected BaseWallpaperListFragment getWallpaperListFragment() {
        String tag = tabHost.getCurrentTabTag();
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            getSupportFragmentManager().executePendingTransactions();
            f = getSupportFragmentManager().findFragmentByTag(tag);
        }
        if (f == null) {
            return null;
        }
        if (tag.equals("TAB_WALLPAPER")) {
            return ((WallpaperFragment) f).getCurrentWallpaperList();
        } else if (tag.equals("TAB_MY")) {
            return ((MyFragment) f).getWallpapersFragment();
        } else {
            return null;
        }
    }

    private static final String ACTION_DIY = "com.yy.only.action.DIY";

    /**
     * Dispatches on the intent action. A null intent or null action falls through: a null intent
     * does nothing, and a null action reaches the final branch, which reads KEY_ACTION_CODE.
     */
    final void handleThemeIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null && action.equals("com.yy.only.action.ACTION_UNLOCK_SCREEN_AND_SETTING_PERMISSION")) {
                // Builds the follow-up intent from optional extras: action, data URI and class
                // name. If the class name cannot be loaded, the stack trace is printed and the
                // intent gets no component. The assembled intent is then passed to the mask
                // screen.
                Bundle bundle = intent.getExtras();
                Intent intent_1 = new Intent();
                if (bundle.containsKey("EXTRA_KEY_TARGET_CLASS_ACTION")) {
                    intent_1.setAction(bundle.getString("EXTRA_KEY_TARGET_CLASS_ACTION"));
                }
                if (bundle.containsKey("EXTRA_KEY_TARGET_CLASS_DATA")) {
                    intent_1.setData(Uri.parse(bundle.getString("EXTRA_KEY_TARGET_CLASS_DATA")));
                }
                if (bundle.containsKey("EXTRA_KEY_TARGET_CLASS_NAME")){
                    if (!bundle.getString("EXTRA_KEY_TARGET_CLASS_NAME").equals("")) {
                        try {
                            intent_1.setClass(this, Class.forName(bundle.getString("EXTRA_KEY_TARGET_CLASS_NAME")));
                        }catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                MaskActivity.launchWithMask(this, bundle.getString("EXTRA_KEY_MARKACTIVITY_TITILE"), bundle.getString("EXTRA_KEY_MARKACTIVITY_CONTENT"), intent_1);
            } else if (action != null && action.equals("com.yy.only.action.ACTION_UNLOCK_SCREEN_AND_REQUEST_PERMISSION")) {
                // Request code 103 is the one onActivityResult checks to open the camera after the
                // permission flow returns OK.
                PermissionActivity.start(this, getString(R.string.camera_permission_explain), 103,
                        intent.getStringExtra("permission"));
            } else if (action != null && action.equals(ACTION_DIY)) {
                // DIY requests are handled only in the theme app; otherwise the intent is ignored.
                if (AppUtils2.isThemeApp()) {
                    String id = intent.getStringExtra("EXTRA_THEME_ID");
                    // For an existing theme id, theme files and the thumbnail are copied into this
                    // app's storage paths when they live elsewhere. The theme is then imported and
                    // recorded as an original theme before the editor opens. An empty id or
                    // NEW_THEME_ID opens the editor on a new theme with simple mode off.
                    if (!TextUtils.isEmpty(id) && !id.equals("NEW_THEME_ID")) {
                        String themeLocalPath = intent.getStringExtra("EXTRA_THEME_LOCAL_PATH");
                        String thumbnailPath = intent.getStringExtra("EXTRA_THUMBNAIL_LOCAL_PATH");
                        // Simple DIY mode defaults to true when the extra is absent.
                        boolean isSimple = intent.getBooleanExtra("EXTRA_SIMPLE_DIY_MODE", true);

                        if (!TextUtils.isEmpty(themeLocalPath)) {
                            String path = StoragePaths.getThemePath(id);
                            if (!path.equals(themeLocalPath)) {
                                new File(path).mkdirs();
                                FileUtils.copy(themeLocalPath, path);
                            }
                            String thumPath = StoragePaths.getSmallSnapshotPath(id);
                            if (!thumbnailPath.equals(thumPath)) {
                                new File(thumPath).mkdirs();
                                FileUtils.copy(thumbnailPath, thumPath);
                            }
                            ThemeInstaller.importStageTheme(id, 1);
                            ThemeManager.getInstance().addMyOriginalTheme(id);
                        }
                        DiyLaunchUtils.startDiy(this, 1, id, null, isSimple);
                    } else {
                        DiyLaunchUtils.startDiy(this, 1, "NEW_THEME_ID", null, false);
                    }
                }
            } else {

            	// For any other action, a KEY_ACTION_CODE with bit 0x40 set calls getMyFragment
            	// only to switch to the "my" tab; its return value is dropped. A non-empty
            	// KEY_THEME_ID is then handed to a global layout listener on the tab host.
            	int code = intent.getIntExtra("KEY_ACTION_CODE", 0);
            	if ((code & 0x40) > 0) {
            		getMyFragment();
            		String fragmentTag = intent.getStringExtra("KEY_THEME_ID");
            		
            		if (!TextUtils.isEmpty(fragmentTag)){
            			tabHost.getViewTreeObserver().addOnGlobalLayoutListener(new TabFragmentLayoutListener(this, fragmentTag));
            		}
            	}
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleThemeIntent(intent);
    }

    @SuppressWarnings("deprecation")
	private void showCompatibilityHint() {
        final View view = findViewById(R.id.lock_compatibility_detection);
        final TextView textView = (TextView) findViewById(R.id.lock_compatibility_detection_setting);
        textView.getPaint().setAntiAlias(true);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The banner appears only when the service state preference is false (it defaults to true)
        // and a theme is applied. It also requires that the banner has not been shown in this
        // process and that the user has never clicked its setting link.
        boolean serviceStarted = PreferenceHelper.getBoolean2("KEY_OF_SERVICE_STATE", true);
        boolean hasLocker = !ThemeManager.getAppliedThemeId().equals("NO_THEME_ID");
        boolean hasReadHint = PreferenceHelper.getBoolean2("PREFS_KEY_DID_CLICK_SETTING_FOR_COMPATIBILITY_HINT", false);

        if (!serviceStarted && hasLocker && !compatibilityHintShown && !hasReadHint) {
            compatibilityHintShown = true;
            view.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new CompatibilityHintClickListener(this, view));
        }

    }


    @Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Views are looked up before initTabs because initTabs makes titleBar visible, and
		// onTabChanged uses searchButton, moreButton and appNameText.
		setContentView(R.layout.my_activity);
		setContainerId(R.id.root_container);
		TypefaceManager.getInstance(getApplicationContext()).markUpdating();
		AppDownloadManager.getInstance().init();

		this.titleBar = findViewById(R.id.title_bar);
		appNameText = (TextView) titleBar.findViewById(R.id.app_name_text);
		searchButton = (ImageView) titleBar.findViewById(R.id.search_btn);

		tabHost = (SafeFragmentTabHost) findViewById(R.id.fragment_tab_host);
		moreButton = (ImageView) findViewById(R.id.more_btn);
		moreButton.setOnClickListener(new SettingMenuClickListener(this));

		findViewById(R.id.btn_new_theme).setOnClickListener(new NewThemeClickListener(this));

		searchButton.setOnClickListener(new SearchClickListener(this));

		initTabs();


        if (LocaleUtil.isChineseChannel()) {
			showCompatibilityHint();
		}
		// Intent handling is posted to the application handler, so it runs after onCreate returns
		// and the tabs exist.
		BaseApplication.getInstance().getHandler().post(new HandleActivityIntentRunnable(this));

		AdManager adManager = BaseApplication.getInstance().getAdManager();
		boolean adExitEnable = ConfigManager.getInstance().isAdExitEnable();
		if (adExitEnable && adManager != null) {
			exitAd = adManager.createExitAd(this);
		}
		
		View appListBtn = findViewById(R.id.app_list_btn);
		// The app list button is hidden, but its listener is still attached.
		appListBtn.setVisibility(View.GONE);
		appListBtn.setOnClickListener(new OpenAppListClickListener(this));
		// Location is requested only when the fine-location permission is not denied and no
		// address is cached yet.
		if (!PermissionHelper.isPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
				&& LocationManager2.getInstance().getAddress() == null) {
			DebugLog.info("User first start app , try to get user current location , To prepare for weatherinfo!");
			LocationManager2.getInstance().requestLocation(new AddressSelectCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProtectConfig.getInstance().release();
        Picasso p = Picasso.with(this);
        ad.a(p);
		// A dirty recommend list is reset by clearing its stored string.
		if (AppUtils2.isRecommendListDirty()) {
			AppUtils2.setRecommendListDirty(false);
			PreferenceHelper.putString("KEY_RECOMMEND_LIST-1", "");
		}

		long lastReportTime = PreferenceHelper.getLong2("PREFERENCE_LAST_REPORT_MY_THEME_COUNT_TIME", 0L);
		long currentTime = System.currentTimeMillis();
		// The local theme count is reported at most once per 86,400,000 ms (24 hours). For
		// example, with a last report at 0 and now at 90,000,000, the count is sent and 90,000,000
		// is stored.
		if (currentTime - lastReportTime >= 86400000L) {
			MobclickAgent.onEventValue(this, "user_localtheme_count", null, ThemeManager.getInstance().getThemeCount());
			PreferenceHelper.putLong("PREFERENCE_LAST_REPORT_MY_THEME_COUNT_TIME", currentTime);
		}
     }

    /**
     * Returns -1 when the tag was never registered by initTabs.
     */
    private int getTabIndex(String string) {
        if (tabIndexMap.containsKey(string)) {
            return tabIndexMap.get(string);
        } else {
            return -1;
        }
    }

    /**
     * Has a side effect: it switches to the "my" tab if that tab is not current. It then flushes
     * transactions so the fragment is attached before the tag lookup. Returns null before onCreate
     * has set tabHost, or when no "my" tab exists.
     */
    public MyFragment getMyFragment() {
    	if (tabHost == null) {
    		return null;
    	}
        int index = getTabIndex("TAB_MY");
        if (index != -1) {
            if (tabHost.getCurrentTab() != index) {
                tabHost.setCurrentTab(index);
            }
            getSupportFragmentManager().executePendingTransactions();

            return (MyFragment) getSupportFragmentManager().findFragmentByTag("TAB_MY");
        }

        return null;
    }

    /**
     * Hides the red_dot view inside the tab indicator at the given index. Nothing happens if the
     * tab or the dot is missing; the dummy tab's ImageView has no dot.
     */
    public void hideTabRedDot(int index) {
        TabWidget w = tabHost.getTabWidget();
        View top = w.getChildTabViewAt(index);
        if (top != null) {
            View red = top.findViewById(R.id.red_dot);
            if (red != null) {
                red.setVisibility(View.INVISIBLE);
            }
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		ReportHelper.reportEvent("show_main_activity");
	}

    @Override
    public void onTabChanged(String tabId) {
        if (!tabId.equals("TAB_THEME") && !tabId.equals("TAB_WALLPAPER")) {
            searchButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        }

        if (tabId.equals("TAB_THEME")) {
            if (AppUtils2.isThemeApp()) {
                appNameText.setText(R.string.app_name);
            } else {
                appNameText.setText(R.string.theme);
            }
        } else if (tabId.equals("TAB_WALLPAPER")) {
            if (AppUtils2.isThemeApp()) {
                appNameText.setText(R.string.wallpaper);
            } else {
                appNameText.setText(R.string.app_name);
            }
        } else if (tabId.equals("TAB_PASSWORD")) {
            appNameText.setText(R.string.password);
        } else if (tabId.equals("TAB_MY")) {
            appNameText.setText(R.string.my_theme);
        }

        if (tabId.equals("TAB_WALLPAPER")) {
            ReportHelper.reportEvent("switch_to_tab_catagory");
        }
        
        hideTabRedDot(tabHost.getCurrentTab());
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is first forwarded to the current tab's fragment. A successful return for
        // request 103 then opens the still-image camera. Above API 17, if nothing resolves that
        // action, it falls back to ACTION_IMAGE_CAPTURE; at 17 or below, no query is made.
        super.onActivityResult(requestCode, resultCode, data);
        Fragment f = getCurrentFragment();
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 103 && resultCode == RESULT_OK) {
            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            if (Build.VERSION.SDK_INT > 17) {
                List<ResolveInfo> resolves = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolves == null || resolves.size() == 0) {
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                }

            }
            this.startActivity(intent);
        }
    }

    @Override
    protected boolean closePagerIfShowing() {
        if (super.closePagerIfShowing()) {
            return true;
        }
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof ThemeFragment) {
                ThemeFragment themeFragment = (ThemeFragment) f;
                if (themeFragment.hasActiveRing()) {
                    return true;
                }
            } else if (f instanceof WallpaperFragment) {
                WallpaperFragment wallpaperFragment = (WallpaperFragment) f;
                if (wallpaperFragment.hasActiveRing()) {
                    return true;
                }
            }
        }
        if (exitAd == null) {
            startActivity(new Intent(MyActivity.this, DummyActivity.class));
            finish();
            return true;
        }
        
        boolean result = exitAd.show(new StartDummyActivityRunnable(MyActivity.this), new EmptyMyActivityRunnable(this));
        if (!result) {
            startActivity(new Intent(MyActivity.this, DummyActivity.class));
            finish();
            return true;
        }
        return result;
    }

	private View createTabView(int iconId, int stringId, boolean isExamine) {
    	// In examine mode, the tab label also takes the examine text color state list.
    	View tabView = View.inflate(this, R.layout.my_activity_tab_layout, null);
        ImageView im = (ImageView) tabView.findViewById(R.id.tab_logo);
        im.setImageResource(iconId);
        TextView capitalize = (TextView) tabView.findViewById(R.id.tab_text);
        capitalize.setText(stringId);
        if(isExamine) {
        	capitalize.setTextColor(getResources().getColorStateList(R.color.tab_text_color_examine));
        }

        return tabView;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // state is only saved when every fragment's description carries an index marker
        boolean allRestorable = true;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!fragment.toString().contains(" #")) {
                allRestorable = false;
                break;
            }
        }
        // When the super call is skipped, outState carries none of the framework's saved fragment
        // or view state.
        if (allRestorable) {
            super.onSaveInstanceState(outState);
        }
    }
}
