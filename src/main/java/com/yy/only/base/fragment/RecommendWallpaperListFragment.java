/*
 * Shows a paged grid of recommended wallpapers with pull-to-refresh, an optional ad banner header
 * and network-failure hints. createRequest turns the base class's offset into a page number and
 * picks one of two server queries by isNewVersion. Results come back through onFirstPageResult and
 * onNextPageResult, which switch between a sliding top hint bar (when wallpapers are already
 * shown) and a centred empty panel (when none are). onCreate restores the last saved list from
 * preferences before any view exists, and saveHistory writes up to 48 wallpapers back. When
 * showAdBanner is set, the fragment listens to AdCache from onCreate until onDestroy and updates
 * the banner in onAdsChanged.
 */
package com.yy.only.base.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.AdCache;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.DialogUtils;
import com.yy.only.base.view.AdBanner;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.base.view.HeaderGridView;
import com.yy.only.base.view.LockLoadingView;
import com.yy.only.base.view.PullToRefreshView;
import com.yy.only.diy.model.WallpaperHistoryModel;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class RecommendWallpaperListFragment extends BaseWallpaperGridListFragment implements AdCache.AdChangeListener {
    private View rootView;
    /**
     * Initial value only; onCreate reads AppUtils2.isNewVersion() again, and every later mode
     * check uses that value.
     */
    boolean isNewVersion = AppUtils2.isNewVersion();

    private PullToRefreshView pullToRefreshView;

    View networkHintBar;
    private TextView networkHintText;
    private View retryReload;

    private View networkHintEmpty;
    private TextView networkHintEmptyText;
    private LockLoadingView networkLoadingView;
    private ImageView networkErrorView;
    private View networkHintEmptyReload;
    private View newRecommendView;

    private LinearLayout adContainer;
    private AdBanner adBanner;
    /**
     * Set to true once a banner list with more than one ad has been applied; onResume restarts
     * auto-scroll only when it is set.
     */
    private boolean adBannerScrollable;
    /**
     * Fixed in onCreate and read again in onCreateView and onDestroy, so listener registration and
     * removal stay paired.
     */
    private boolean showAdBanner;

    @Override
    protected com.duowan.mobile.netroid.b.c createRequest(int offset, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        // offset is converted to a 1-based page number
        int page = (int) Math.ceil(offset / (float) count) + 1;
        // With count 20, offset 0 gives ceil(0) + 1 = page 1, offset 20 gives page 2, and offset
        // 25 gives ceil(1.25) + 1 = page 3. New-version mode asks for the global recommendation
        // list; otherwise the request is keyed by this app's package name.
        return isNewVersion ? createGlobalRequest(page, count, listener) : createPackageRequest(page, count, listener);
    }

    private com.duowan.mobile.netroid.b.c createPackageRequest(int page, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        return ServerApi.getPackageWallpapers(BaseApplication.getInstance().getPackageName(), page, count, listener);
    }

    private com.duowan.mobile.netroid.b.c createGlobalRequest(int page, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        return ServerApi.getRecommendWallpapers(-1, page, count, listener);
    }

    @Override
    protected void onNextPageResult(boolean success, ArrayList<WallpaperModel> result, long total) {
        super.onNextPageResult(success, result, total);

        // After the last page in old-version mode, the adapter is notified so the wrapped adapter
        // can redraw its cells now that noMore is set.
        if (noMore && !isNewVersion) {
            //底部加上更多主题View
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected BaseWallpaperListFragment.BaseListAdapter createAdapter() {
        BaseWallpaperListFragment.BaseListAdapter baseListAdapter = super.createAdapter();
        // The base adapter is wrapped, and the wrapper also receives this fragment.
        return new RecommendWallpaperAdapterWrapper(this, baseListAdapter);
    }


    /**
     * Builds the "more wallpaper" cell. It is inflated without a parent, so its layout params come
     * from the grid, and it is kept at a 9:16 aspect ratio with fit mode 1.
     */
    final View createMoreThemeView() {
        FitScaleFrameLayout layout = (FitScaleFrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_list_more_theme_layout, null);
        TextView tv_more = (TextView) layout.findViewById(R.id.tv_more);
        layout.setFitMode(1);
        layout.setAspectRatio(9, 16);
        tv_more.setText(R.string.more_wallpaper);
        return layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last view type is treated as the "more" cell. Tapping it opens the main app if
        // installed, or else shows the upgrade dialog. Every other cell goes to the base click
        // handling.
        if (adapter.getItemViewType(position) == adapter.getViewTypeCount() - 1) {
            if (DialogUtils.isAppInstalled(getActivity())) {
                DialogUtils.launchApp(getActivity());
            } else {
                DialogUtils.showUpgradeDialog(getActivity(), new RecommendWallpaperShareClickListener(this), R.string.dialog_upgrade_main_package_for_more_theme_message);
            }
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    protected void onFirstPageResult(boolean success, ArrayList<WallpaperModel> list, long total) {
        super.onFirstPageResult(success, list, total);
        Log.i("hwq", "onWallpaperRefreshed");
        // The base class has already applied the list. Success slides any hint away; failure picks
        // the hint style from whether wallpapers are on screen.
        if (success) {
            hideNetworkHint();
        } else {
            updateNetworkHint();
        }

        // Ends the header spinner only if a pull or updateEmptyState started it.
        if (pullToRefreshView != null && pullToRefreshView.isRefreshing()) {
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    /**
     * Both guards matter: before attachment getActivity() is null, and before onCreateView the
     * hint fields are still null.
     */
    private void updateNetworkHint() {
        if (!isAdded()) {
            return;
        }

        if (rootView == null) {
            return;
        }

        ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A network that is still connecting counts as connected, so it produces the "unstable"
        // text, not the "disconnect" text.
        boolean netWorkConnected1 = (wifiInfo != null && wifiInfo.isConnectedOrConnecting());
        boolean netWorkConnected2 = (mobileInfo != null && mobileInfo.isConnectedOrConnecting());
        // With cached or loaded wallpapers on screen, only the thin top bar is shown, so the
        // content stays visible. With an empty list, the centred panel replaces the loading
        // spinner with the error icon and reload button.
        if (!wallpapers.isEmpty()) {
            // The slide-down also restarts when any animation is still attached, for example a
            // slide-up begun by hideNetworkHint. clearAnimation cancels it first.
            if (View.INVISIBLE == networkHintBar.getVisibility() || networkHintBar.getAnimation() != null) {
                networkHintBar.clearAnimation();
                Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                slideDown.setDuration(300L);
                slideDown.setAnimationListener(new RecommendWallpaperHintAnimationListener(this));
                networkHintBar.setVisibility(View.VISIBLE);
                networkHintBar.startAnimation(slideDown);
            }
            networkHintEmpty.setVisibility(View.INVISIBLE);
            if (!netWorkConnected1 && !netWorkConnected2) {
                networkHintText.setText(R.string.network_hint_bar_disconnect);
            } else {
                networkHintText.setText(R.string.network_hint_bar_unstable);
            }
        } else {
            networkHintBar.setVisibility(View.INVISIBLE);
            networkHintEmpty.setVisibility(View.VISIBLE);
            if (newRecommendView != null) {
                newRecommendView.setVisibility(View.INVISIBLE);
            }
            networkHintEmptyReload.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.VISIBLE);
            networkLoadingView.setVisibility(View.INVISIBLE);
            networkHintEmptyText.setVisibility(View.VISIBLE);
            if (!netWorkConnected1 && !netWorkConnected2) {
                networkHintEmptyText.setText(R.string.network_hint_center_disconnect);
            } else {
                networkHintEmptyText.setText(R.string.network_hint_center_unstable);
            }
        }
    }

    private void hideNetworkHint() {
        if (!isAdded()) {
            return;
        }

        if (rootView == null) {
            return;
        }
        // Only a visible bar is slid up. The empty panel is hidden and newRecommendView shown at
        // once, without animation.
        if (View.VISIBLE == networkHintBar.getVisibility()) {
            networkHintBar.clearAnimation();
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            slideUp.setDuration(300L);
            slideUp.setAnimationListener(new RecommendWallpaperAnimationListener(this));
            networkHintBar.startAnimation(slideUp);
        }
        networkHintEmpty.setVisibility(View.INVISIBLE);
        if (newRecommendView != null) {
            newRecommendView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built once and cached in adContainer, so later calls return the same header. The banner
     * starts with whatever ads AdCache holds at that moment, at a 700:280 aspect ratio. It is
     * hidden when there are none or when the examine switch is on. newRecommendView sits below it
     * in the same vertical container.
     */
    private View createAdBannerView() {
        if (adContainer == null) {
            adContainer = new LinearLayout(getActivity());
            adContainer.setOrientation(LinearLayout.VERTICAL);
            adBanner = (AdBanner) LayoutInflater.from(getActivity()).inflate(R.layout.ad_banner, adContainer, false);
            adBanner.initViews();
            adBanner.setFitMode(1);
            adBanner.setAspectRatio(700, 280);
            // Ad slot 7 is used in the new-version mode and slot 8 otherwise. loadAds and
            // onAdsChanged must use the same value.
            int slot = isNewVersion ? 7 : 8;

            ArrayList<AdModel> adList = AdCache.getInstance().getAds(slot);
            adBanner.setAds(adList);
            // One ad stays static; auto-scroll is turned on only from two ads upward.
            if (adList != null && adList.size() > 1) {
                adBanner.setAutoScroll(true);
                adBannerScrollable = true;
            }
            if (adList == null || adList.isEmpty() || ConfigManager.getInstance().getExamineSwitch()) {
                adBanner.setVisibility(View.GONE);
            }
            newRecommendView = View.inflate(getActivity(),R.layout.layout_new_recommend,null);
            adContainer.addView(adBanner);
            adContainer.addView(newRecommendView);
            return adContainer;
        }
        return adContainer;
    }

    @Override
    protected void saveHistory() {
        WallpaperHistoryModel model = new WallpaperHistoryModel();
        ArrayList<WallpaperModel> list = new ArrayList<WallpaperModel>();
        for (int i = 0; i < 48 && i < wallpapers.size(); i++) {
            list.add(wallpapers.get(i));
        }
        model.setList(list);
        model.setSequence(sequence);
        Gson gson = new Gson();
        try {
            String json = gson.toJson(model);
            if (!TextUtils.isEmpty(json)) {
                PreferenceHelper.putString("PREFS_KEY_WALLPAPER_RECOMMEND_LIST", json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores what saveHistory wrote, so onCreate can show the last list before the network
     * answers. If nothing is stored or parsing fails, sequence and the list stay as they were.
     */
    protected void onChanged() {
        try {
            Gson gson = new Gson();
            String json = PreferenceHelper.getString2("PREFS_KEY_WALLPAPER_RECOMMEND_LIST", "");
            if (!TextUtils.isEmpty(json)) {
                WallpaperHistoryModel model = gson.fromJson(json, WallpaperHistoryModel.class);
                sequence = model.getSequence();
                setWallpapers(model.getList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list passed in is changed in place before the base class stores it.
     */
    @Override
    protected void setWallpapers(ArrayList<WallpaperModel> wallpapers) {
        //进行审核安全的处理
        if (ConfigManager.getInstance().getExamineSwitch()) {
            int size = wallpapers.size();
            int randomIndex;
            //前两张随机
            if (size > 2) {
                randomIndex = new Random().nextInt(size - 1) + 1;
                WallpaperModel tempModel = wallpapers.get(0);
                wallpapers.set(0, wallpapers.get(randomIndex));
                wallpapers.set(randomIndex, tempModel);

                randomIndex = new Random().nextInt(size - 2) + 2;
                WallpaperModel tempModel2 = wallpapers.get(1);
                wallpapers.set(1, wallpapers.get(randomIndex));
                wallpapers.set(randomIndex, tempModel2);
            }
        }
        super.setWallpapers(wallpapers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNewVersion = AppUtils2.isNewVersion();
        // Missing arguments or a missing key default to showing the banner, but new-version mode
        // never shows it.
        boolean showBanner = getArguments() == null ? true : getArguments().getBoolean("EXTRA_SHOW_AD_BANNER", true);
        showAdBanner = !isNewVersion && showBanner;
        if (showAdBanner) {
            // Registers before loadAds so the refreshed ads can reach onAdsChanged through the
            // cache.
            AdCache.getInstance().addListener(this);
            loadAds();
        }
        // Runs before onCreateView, so a restored list is already in wallpapers when
        // updateEmptyState chooses between the spinner and pull-to-refresh.
        onChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (showAdBanner) {
            AdCache.getInstance().removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll is stopped in onPause and resumed here only for a banner that had several
        // ads.
        if (adBanner != null && adBannerScrollable) {
            adBanner.setAutoScroll(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adBanner != null) {
            adBanner.setAutoScroll(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated hierarchy is kept across view recreation. A second onCreateView returns the
        // same views without rebinding the grid or adding listeners again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_theme_list_fragment, container, false);
            pullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.mf_pull_to_refresh_view);
            pullToRefreshView.setHeaderEnabled();
            pullToRefreshView.setFooterEnabled();

            networkHintBar = rootView.findViewById(R.id.network_hint);
            networkHintText = (TextView) rootView.findViewById(R.id.network_hint_text);
            retryReload = rootView.findViewById(R.id.retry_reload);

            networkHintEmpty = rootView.findViewById(R.id.network_hint_empty);
            networkHintEmptyText = (TextView) rootView.findViewById(R.id.network_hint_empty_text);
            networkLoadingView = (LockLoadingView) rootView.findViewById(R.id.network_loading);

            networkErrorView = (ImageView) rootView.findViewById(R.id.network_error);
            networkHintEmptyReload = rootView.findViewById(R.id.network_hint_empty_reload);

            final HeaderGridView gridView = (HeaderGridView) rootView.findViewById(R.id.my_grid_view);
            // The banner header is added to the grid before bindGridView is called.
            if (showAdBanner) {
                View banner = createAdBannerView();
                if (banner != null) {
                    gridView.addHeaderView(banner);
                }
            }

            // Starts the first page load as soon as the views exist.
            updateEmptyState();


            bindGridView(gridView);

            retryReload.setOnClickListener(new RecommendWallpaperRefreshClickListener(this));

            networkHintEmptyReload.setOnClickListener(new RecommendWallpaperReloadClickListener(this));
        }

        return rootView;
    }

    /**
     * Hides any hint first. An empty list shows only the centred loading spinner; a non-empty list
     * keeps its items and shows the pull-to-refresh header instead. The load's result comes back
     * through onFirstPageResult, which ends either state.
     */
    public void updateEmptyState() {
        hideNetworkHint();
        if (wallpapers.isEmpty()) {
            networkHintEmpty.setVisibility(View.VISIBLE);
            networkHintEmptyText.setVisibility(View.INVISIBLE);
            networkHintEmptyReload.setVisibility(View.INVISIBLE);
            networkErrorView.setVisibility(View.INVISIBLE);
            networkLoadingView.setVisibility(View.VISIBLE);
        } else if (pullToRefreshView != null) {
            pullToRefreshView.headerRefreshing();
        }
        loadFirstPage();
    }

    private void loadAds() {
        // Uses the same slot rule as createAdBannerView and onAdsChanged, and passes the slot to
        // the callback.
        int slot = isNewVersion ? 7 : 8;
        ServerApi.getBannerAds(slot, new RecommendWallpaperAdLoadCallback(this, slot));
    }

    @Override
    public void onAdsChanged(int type, List<AdModel> adModelList) {
        int slot = isNewVersion ? 7 : 8;
        // Changes for other slots are ignored, as are any that arrive before the banner exists. A
        // null or empty list, or the examine switch being on, hides the banner.
        if (type == slot && adBanner != null) {
            adBanner.setAds(adModelList);
            if (adModelList == null || adModelList.isEmpty() || ConfigManager.getInstance().getExamineSwitch()) {
                adBanner.setVisibility(View.GONE);
            } else {
                adBanner.setVisibility(View.VISIBLE);
                if (adModelList != null && adModelList.size() > 1) {
                    adBanner.setAutoScroll(true);
                    adBannerScrollable = true;
                }
            }
        }
    }

    @Override
    protected boolean isAdEnabled() {
        return true;
    }
}
