/*
 * Drives the home grid of recommended themes. Two flags, read again in onCreate, pick the server
 * source: this app package's themes when recommend is disabled, otherwise theme list 8 on the
 * primary channel and list -1 elsewhere. With recommend enabled, a header holds an ad banner and a
 * new-recommend view, and AdCache updates refresh the banner. Each initial load's result switches
 * between a slim network hint bar, used while themes remain, and a centered empty panel with
 * retry. Outside primary recommend mode the first 48 themes are cached in preferences and restored
 * on creation. The examine switch shuffles the top two entries and hides the banner.
 */
package com.yy.only.base.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.yy.only.diy.model.RecommendHistoryModel;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class RecommendThemeListFragment extends BaseThemeGridListFragment
        implements AdCache.AdChangeListener {
    /**
     * Built once in onCreateView and kept, so later calls reuse the same views; the hint methods
     * return early while it is null.
     */
    private View rootView;
    View hintLayout;
    private TextView hintText;
    private View retryView;
    private View emptyHintView;
    private TextView emptyHintText;
    private LockLoadingView loadingView;
    private ImageView errorView;
    private View emptyRetryView;
    private PullToRefreshView pullToRefreshView;
    private AdBanner adBanner;
    /**
     * Set when the banner was given more than one ad, so onResume can restart the scrolling that
     * onPause stops.
     */
    private boolean bannerAutoScroll;
    private LinearLayout adContainer;
    private View newRecommendView;
    /**
     * These are initial values only; onCreate reads both flags again, and nothing in this class
     * changes them afterwards.
     */
    private boolean isPrimaryChannel = AppUtils2.isPrimaryChannel();
    boolean isRecommendEnabled = AppUtils2.isRecommendEnabled();

    @Override
    protected com.duowan.mobile.netroid.b.c createRequest(
            int offset, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        // The recommend flag is checked first, so a disabled recommend uses the package request on
        // any channel.
        if (!isRecommendEnabled) {
            return createPackageRequest(offset, count, listener);
        } else if (isPrimaryChannel) {
            return createMainPackageRequest(offset, count, listener);
        } else {
            return createAllThemesRequest(offset, count, listener);
        }
    }

    private com.duowan.mobile.netroid.b.c createMainPackageRequest(
            int offset, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        return ServerApi.getThemeList(8, offset, count, listener);
    }

    private com.duowan.mobile.netroid.b.c createAllThemesRequest(
            int offset, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        return ServerApi.getThemeList(-1, offset, count, listener);
    }

    private com.duowan.mobile.netroid.b.c createPackageRequest
            (int offset, int count, com.duowan.mobile.netroid.o<JSONObject> listener) {
        // Themes are requested for this running app's package name.
        String packageName = BaseApplication.getInstance().getPackageName();
        return ServerApi.getPackageThemeList(packageName,
                offset, count, listener);
    }

    @Override
    protected void onNextLoaded(boolean success, ArrayList<ThemePackageModel> additions, long requestId) {
        super.onNextLoaded(success, additions, requestId);
        // Once paging reaches the end with recommend disabled, the adapter is told to redraw the
        // grid.
        if (reachedEnd && !isRecommendEnabled && this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ThemeBaseAdapter createAdapter() {
        ThemeBaseAdapter baseAdapter = super.createAdapter();

        return new RecommendThemeAdapterWrapper(this, baseAdapter);
    }

    final View createMoreThemeView() {
        FitScaleFrameLayout layout = (FitScaleFrameLayout)
                LayoutInflater.from(getActivity()).inflate(R.layout.item_list_more_theme_layout, null);
        // Sized with fit mode 1 to a 9:16 aspect ratio.
        layout.setFitMode(1);
        layout.setAspectRatio(9, 16);

        return layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last view type marks the extra cell. If DialogUtils reports the app as installed it
        // is launched, otherwise the upgrade dialog is shown. Every other cell keeps the
        // superclass handling.
        if (adapter.getItemViewType(position) == adapter.getViewTypeCount() - 1) {
            if (DialogUtils.isAppInstalled(getActivity())) {
                DialogUtils.launchApp(getActivity());
            } else {
                DialogUtils.showUpgradeDialog(getActivity(), new RecommendThemeShareClickListener(this),
                        R.string.dialog_upgrade_main_package_for_more_theme_message);
            }
        } else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    protected void onInitialLoaded(boolean success, ArrayList<ThemePackageModel> additions, long requestId) {
        // The superclass runs first, so themes already reflects this load when the hint chooses
        // between the bar and the empty panel.
        super.onInitialLoaded(success, additions, requestId);
        if (success) {
            hideNetworkHint();
        } else {
            showNetworkHint();
        }
        // The pull-to-refresh header is closed after both success and failure.
        if (pullToRefreshView != null && pullToRefreshView.isRefreshing()) {
            pullToRefreshView.onHeaderRefreshComplete();
        }
    }

    private void showNetworkHint() {
        // Skips the work when the fragment is detached or its views are not yet built;
        // hideNetworkHint has the same two guards.
        if (!isAdded()) {
            return;
        }

        if (rootView == null) {
            return;
        }

        ConnectivityManager manager = (ConnectivityManager) getActivity().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Disconnected means neither Wi-Fi nor mobile is connected or connecting; any other state
        // counts as unstable.
        boolean wifiAvailable = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        boolean mobileAvailable = mobileInfo != null && mobileInfo.isConnectedOrConnecting();
        if (!themes.isEmpty()) {
            // The slide-down only replays if the bar is hidden or still animating, so repeated
            // failures while it is shown do not restart it.
            if (hintLayout.getVisibility() != View.VISIBLE || hintLayout.getAnimation() != null) {
                hintLayout.clearAnimation();
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                anim.setDuration(300);
                anim.setAnimationListener(new RecommendThemeHintAnimationListener(this));
                hintLayout.setVisibility(View.VISIBLE);
                hintLayout.startAnimation(anim);
            }
            emptyHintView.setVisibility(View.INVISIBLE);

            if (!wifiAvailable && !mobileAvailable) {
                hintText.setText(R.string.network_hint_bar_disconnect);
            } else {
                hintText.setText(R.string.network_hint_bar_unstable);
            }
        } else {
            // With no themes, the bar is hidden and the centered panel shows the error icon,
            // message and retry in place of the loading view.
            hintLayout.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.VISIBLE);
            if (newRecommendView != null) {
                newRecommendView.setVisibility(View.INVISIBLE);
            }
            emptyRetryView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            emptyHintText.setVisibility(View.VISIBLE);
            if (!wifiAvailable && !mobileAvailable) {
                emptyHintText.setText(R.string.network_hint_center_disconnect);
            } else {
                emptyHintText.setText(R.string.network_hint_center_unstable);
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

        // The bar only slides out when it is visible, but the empty panel is hidden and the
        // new-recommend view shown in either case.
        if (hintLayout.getVisibility() == View.VISIBLE) {
            hintLayout.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            anim.setDuration(300);
            anim.setAnimationListener(new RecommendThemeAnimationListener(this));
            hintLayout.startAnimation(anim);
        }
        emptyHintView.setVisibility(View.INVISIBLE);
        if (newRecommendView != null) {
            newRecommendView.setVisibility(View.VISIBLE);
        }
    }

    private View getHeaderAdView() {
        // Built lazily once; later calls return the same container holding the banner and the
        // new-recommend view.
        if (adContainer == null) {
            adContainer = new LinearLayout(getActivity());
            adContainer.setOrientation(LinearLayout.VERTICAL);
            adBanner = (AdBanner) LayoutInflater.from(getActivity()).inflate(R.layout.ad_banner, adContainer, false);
            adBanner.initViews();
            adBanner.setFitMode(1);
            adBanner.setAspectRatio(700, 280);
            // Ad channel 7 is used when recommend is on and 8 when it is off. onAdsChanged and
            // loadAds use the same choice.
            int adChannel = isRecommendEnabled ? 7 : 8;
            ArrayList<AdModel> list = AdCache.getInstance().getAds(adChannel);
            adBanner.setAds(list);

            // Auto-scrolling starts only with two or more ads.
            if (list != null && list.size() > 1) {
                adBanner.setAutoScroll(true);
                bannerAutoScroll = true;
            }

            // The banner is hidden when the channel has no ads or the examine switch is on; the
            // container itself stays.
            if (list == null || list.isEmpty() || ConfigManager.getInstance().getExamineSwitch()) {
                adBanner.setVisibility(View.GONE);
            }

            // newRecommendView is only created here, so it stays null when recommend is disabled,
            // which is why the hint methods check it.
            newRecommendView = View.inflate(getActivity(), R.layout.layout_new_recommend, null);
            adContainer.addView(adBanner);
            adContainer.addView(newRecommendView);
        }

        return adContainer;
    }

    @Override
    protected void onLoadFinished() {
        // Caching runs unless recommend is enabled on the primary channel, which matches the
        // condition in restoreHistory.
        if (!isRecommendEnabled || !isPrimaryChannel) {
            // Cache the first 48 themes so they can be shown before the next load
            RecommendHistoryModel model = new RecommendHistoryModel();
            ArrayList<ThemePackageModel> list = new ArrayList<>();
            // Copies at most 48 entries: with 30 themes all 30 are saved, and with 100 only the
            // first 48.
            for (int i = 0; i < 48; ++i) {
                if (i < themes.size()) {
                    list.add(themes.get(i));
                }
            }
            model.setList(list);
            // The request sequence is saved too and is copied back into requestId on restore.
            model.setSequence(requestId);

            try {
                String hisContent = new Gson().toJson(model);
                if (!TextUtils.isEmpty(hisContent)) {
                    // Uses the same key that restoreHistory reads. Serialization errors are only
                    // logged and leave the previously cached value in place.
                    PreferenceHelper.putString("KEY_RECOMMEND_LIST-1", hisContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void restoreHistory() {
        try {
            Gson gson = new Gson();
            if (!isRecommendEnabled || !isPrimaryChannel) {
                // An empty result, which is the default, means nothing was cached, and the list
                // stays as it is.
                String content = PreferenceHelper.getString2("KEY_RECOMMEND_LIST-1", "");
                if (!TextUtils.isEmpty(content)) {
                    RecommendHistoryModel model = (RecommendHistoryModel) gson.fromJson(content, RecommendHistoryModel.class);
                    requestId = model.getSequence();
                    // Goes through the overridden replaceThemes, so the examine shuffle also
                    // applies to restored themes. A parse error is logged before either field
                    // changes.
                    replaceThemes(model.getList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void replaceThemes(ArrayList<ThemePackageModel> list) {
        if (ConfigManager.getInstance().getExamineSwitch()) {
            // Swap the first two entries with random later ones
            int listSize = list.size();
            // Needs at least three entries. Entry 0 swaps with a random index in 1..size-1, then
            // entry 1 swaps with one in 2..size-1; with 5 themes the bounds are 1..4 and 2..4. The
            // passed list is changed in place.
            if (listSize > 2) {
                int randomIndex = new Random().nextInt(listSize - 1) + 1;
                ThemePackageModel tempFirst = list.get(0);
                list.set(0, list.get(randomIndex));
                list.set(randomIndex, tempFirst);
                randomIndex = new Random().nextInt(listSize - 2) + 2;
                tempFirst = list.get(1);
                list.set(1, list.get(randomIndex));
                list.set(randomIndex, tempFirst);
            }
        }

        super.replaceThemes(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are read here again before restoreHistory, which depends on them.
        isPrimaryChannel = AppUtils2.isPrimaryChannel();
        isRecommendEnabled = AppUtils2.isRecommendEnabled();
        if (isRecommendEnabled) {
            AdCache.getInstance().addListener(this);
            loadAds();
        }

        // Restoring before onCreateView fills themes, so reloadThemes then shows the
        // pull-to-refresh header rather than the centered loading view.
        restoreHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the conditional addListener in onCreate; the flag does not change in between.
        if (isRecommendEnabled)
            AdCache.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling is only restarted for a banner that had more than one ad.
        if (adBanner != null && bannerAutoScroll) {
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
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built once; later calls return the cached rootView and skip all of the
        // setup below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_theme_list_fragment, container, false);

            pullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.mf_pull_to_refresh_view);
            pullToRefreshView.setHeaderEnabled();
            pullToRefreshView.setFooterEnabled();
            hintLayout = rootView.findViewById(R.id.network_hint);
            hintText = (TextView) rootView.findViewById(R.id.network_hint_text);
            retryView = rootView.findViewById(R.id.retry_reload);
            emptyHintView = rootView.findViewById(R.id.network_hint_empty);
            emptyHintText = (TextView) rootView.findViewById(R.id.network_hint_empty_text);
            loadingView = (LockLoadingView) rootView.findViewById(R.id.network_loading);
            errorView = (ImageView) rootView.findViewById(R.id.network_error);
            emptyRetryView = rootView.findViewById(R.id.network_hint_empty_reload);

            HeaderGridView gridView = (HeaderGridView) rootView.findViewById(R.id.my_grid_view);

            // The ad header is added before bindGridView binds the grid.
            if (isRecommendEnabled) {
                View view = getHeaderAdView();
                if (view != null) {
                    gridView.addHeaderView(view);
                }
            }

            // reloadThemes starts the first load once the hint views have been found.
            reloadThemes();
            bindGridView(gridView);

            hintLayout.setVisibility(View.GONE);
            emptyHintView.setVisibility(View.INVISIBLE);
            // The bar's retry and the empty panel's retry get separate listeners.
            retryView.setOnClickListener(new RecommendThemeRefreshClickListener(this));
            emptyRetryView.setOnClickListener(new RecommendThemeReloadClickListener(this));
        }
        return rootView;
    }

    @Override
    public void onAdsChanged(int adType, List<AdModel> ads) {
        // Updates for any other ad channel are ignored.
        int curType = isRecommendEnabled ? 7 : 8;
        if (adType != curType) {
            return;
        }

        if (adBanner != null) {
            adBanner.setAds(ads);
            // An empty or null list, or the examine switch, hides the banner. Otherwise the banner
            // is shown again and scrolls when there are two or more ads.
            if (ads == null || ads.isEmpty() || ConfigManager.getInstance().getExamineSwitch()) {
                adBanner.setVisibility(View.GONE);
            } else {
                adBanner.setVisibility(View.VISIBLE);
                if (ads != null && ads.size() > 1) {
                    adBanner.setAutoScroll(true);
                    bannerAutoScroll = true;
                }
            }
        }
    }

    /**
     * Hides the network hint, then shows the centered loading view when there are no themes yet,
     * or the pull-to-refresh header otherwise, and starts the initial load.
     */
    public void reloadThemes() {
        hideNetworkHint();

        if (themes.isEmpty()) {
            emptyHintView.setVisibility(View.VISIBLE);
            emptyHintText.setVisibility(View.INVISIBLE);
            emptyRetryView.setVisibility(View.INVISIBLE);
            errorView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        } else if (pullToRefreshView != null) {
            pullToRefreshView.headerRefreshing();
        }

        loadInitialThemes();
    }

    private void loadAds() {
        int adType = isRecommendEnabled ? 7 : 8;
        // The callback is given this fragment and the channel the ads were requested for.
        ServerApi.getBannerAds(adType, new RecommendThemeAdLoadCallback(this, adType));
    }

    @Override
    protected boolean shouldLoadAds() {
        return true;
    }
}
