/*
 * Builds a pull-to-refresh page that stacks a weather view above either a news web page or a game
 * panel, with a gift banner fed by an ad loader. An unlock broadcast calls setNeedRefresh(true),
 * which marks the page stale and tears down the web view. The next onPageStateIdle rebuilds the
 * lower area as chosen by ConfigManager, starts the header spinner and loads a new ad. A header
 * refresh fetches a news URL through CpuInfoManager into the web view and refreshes the weather,
 * and the page-finished and weather-loaded callbacks stop the spinner. Links much longer than the
 * loaded URL open in NewsWebViewActivity over the lock screen.
 */
package com.yy.only.base.diy.element.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.CpuInfoManager;
import com.prilatia.ox.sdk.LionCustomerTm;
import com.prilatia.ox.sdk.LionNsTmListener;
import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.f_2;
import com.google.gson.Gson;
import com.yy.only.base.R;
import com.yy.only.base.activity.NewsWebViewActivity;
import com.yy.only.base.ad.model.TuiAAdModel;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.PullToRefreshView;
import com.yy.only.base.view.WeatherAndNewsScrollView;
import com.yy.only.base.view.WeatherView;

public class WeatherAndNewsElement extends BaseDiyElement implements OnClickListener,
        LionNsTmListener, LocationManager2.LocationChangeListener, PullToRefreshView.OnHeaderRefreshListener {
    private static final String TAG = "WeatherAndNewsElement";
    public static final String MORE_NEWS_URL = "https://cpu.baidu.com/1003/YOUR_APP_ID";
    public static final String NEWS_URL = "https://cpu.baidu.com/block/app/YOUR_APP_ID/3497";
    public static final String NEWS_URL_EXTEND = "https://cpu.baidu.com/block/app/YOUR_APP_ID/3497?extend=true";
    public static final String GIFT_TARGET_URL = "https://engine.lvehaisen.com/index/activity?appKey=YOUR_APP_KEY&adslotId=3655";
    PullToRefreshView mPullToRefreshView;
    private WeatherAndNewsScrollView mScrollView;
    private WeatherView mWeatherView;
    private ViewGroup mContainer;
    /**
     * Starts true so the first onPageStateIdle builds the content. It is cleared once the content
     * is built and set true again by the unlock broadcast.
     */
    private boolean mNeedRefresh = true;
    WebView mWebView;
    private BroadcastReceiver mReceiver;
    LionCustomerTm mLionCustomerTm;
    /**
     * Last URL that onHeaderRefresh gave the web view; shouldOverrideUrlLoading measures link
     * lengths against it.
     */
    String mUrl;
    private View mGameView;
    private TextView mTvTabTitle;
    private ImageView mIvTabIcon;
    View mLockLoadingView;
    View mLockLoadingContainer;
    /**
     * Chosen in onPageStateIdle; onHeaderRefresh reads it to choose between a timed finish and
     * loading news.
     */
    private boolean mShowGameView = false;
    /**
     * Parsed in onReceiveAd; the gift click handler needs both this and mLionCustomerTm before it
     * acts.
     */
    TuiAAdModel mAdModel;
    private Context mContext;

    public WeatherAndNewsElement(Context context) {
        super(context, 260);
        mContext = context;
        // The root of the inflated layout is cast to PullToRefreshView below, so the layout's root
        // element must be that view type.
        View content = LayoutInflater.from(context).inflate(R.layout.new_weather_and_news_layout, null);
        mPullToRefreshView = (PullToRefreshView) content;
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView = (WeatherAndNewsScrollView) content.findViewById(R.id.scroll_view);
        mWeatherView = (WeatherView) content.findViewById(R.id.weather_view);
        mContainer = (ViewGroup) content.findViewById(R.id.container);
        mLockLoadingView = content.findViewById(R.id.lock_loading_view);
        mLockLoadingContainer = content.findViewById(R.id.lock_loading_container);
        mGameView = content.findViewById(R.id.game_view);
        mIvTabIcon = (ImageView) content.findViewById(R.id.iv_tab_icon);
        mTvTabTitle = (TextView) content.findViewById(R.id.tv_tab_title);
        mPullToRefreshView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setContentView(content);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.disableFooterRefresh();
        mPullToRefreshView.setHeaderTextColor(Color.WHITE);
        mPullToRefreshView.setHeaderBackgroundColor(0);
        mPullToRefreshView.setFooterBackgroundColor(0);
        // Removed again in onDestroy; while registered, a location change calls
        // notifyLocationChange and forces a weather refresh.
        LocationManager2.getInstance().addLocationListener(this);
        registerUnLockReceiver();

        mWeatherView.setGiftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until an ad has loaded and been parsed. After that a tap reports
                // the click, logs an event and opens the ad's click URL without a title bar.
                if (mLionCustomerTm == null || mAdModel == null) return;
                mLionCustomerTm.adClicked();
                ReportHelper.reportEvent("weather_choujiang_click");
                startWebActivity(mAdModel.click_url, false);
            }
        });
        mWeatherView.setListener(new WeatherView.WeatherStateListener() {
            @Override
            public void loadFinished() {
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Only flags the page as stale; the rebuild waits for onPageStateIdle. The receiver is
     * unregistered in onDestroy.
     */
    private void registerUnLockReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setNeedRefresh(true);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yy.only.ACTION_UNLOCK_BY_USER");
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Passing true clears the gift image, destroys the web view and calls the a_2 hooks. Passing
     * false only records the flag, which onPageStateIdle does after it rebuilds.
     */
    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
        if (mNeedRefresh) {
            mWeatherView.getGiftIcon().setImageDrawable(null);
            clearWebView();
            a_2.b.c();
            a_2.h();
        }
    }

    public void onPageSelected() {
        Log.d("WeatherAndNewsElement", "onPageSelected: ");
        ReportHelper.reportEvent("weather_page_show");
        // The gift event counts only when the gift icon is on screen and already holds an image.
        if (mWeatherView.getGiftIcon().isShown() && mWeatherView.getGiftIcon().getDrawable() != null) {
            ReportHelper.reportEvent("weather_choujiang_show");
        }
    }

    /**
     * Rebuilds only when the page is stale. The game panel is used only when the news block URL
     * equals "cm_game" and games are enabled; otherwise the web view is used. A fresh ad loader is
     * created each time, but it requests an ad only when ads are enabled.
     */
    public void onPageStateIdle() {
        if (mNeedRefresh) {
            mScrollView.scrollTo(0, 0);
            mPullToRefreshView.headerRefreshing();
            mShowGameView = TextUtils.equals(ConfigManager.getInstance().getNewsBlockUrl(), "cm_game") && ConfigManager.getInstance().isGameEnable();
            if (mShowGameView) {
                initGameView();
            } else {
                initWebView();
            }
            setNeedRefresh(false);
            mLionCustomerTm = new LionCustomerTm(mContext);
            mLionCustomerTm.setAdListener(this);
            if (ConfigManager.getInstance().isAdEnable())
                mLionCustomerTm.loadAd(272765);
        }

    }

    /**
     * Returns early when there is no web view. Otherwise it destroys the view, detaches it and
     * drops the reference, so a later onUrl callback skips loading.
     */
    private void clearWebView() {
        if (mWebView == null)
            return;
        mWebView.destroy();
        if (mWebView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
            viewGroup.removeView(mWebView);
        }
        mWebView = null;
    }


    /**
     * Game mode drops any web view, locks scrolling and ends the spinner at once. It then shows
     * the game panel with its own tab icon and title. A game click tells LockScreenManager that
     * the user is present.
     */
    private void initGameView() {
        clearWebView();
        mScrollView.setScrollEnabled(false);
        mPullToRefreshView.onHeaderRefreshComplete();
        mLockLoadingContainer.setVisibility(View.GONE);
        mLockLoadingView.setVisibility(View.GONE);
        mGameView.setVisibility(View.VISIBLE);
        mIvTabIcon.setImageResource(R.drawable.ic_game);
        mTvTabTitle.setText("小游戏乐园");
        a_2.b.b();
        a_2.b.a(new f_2() {
            @Override
            public void gameADRewardVideoCallBack(boolean b) {

            }

            @Override
            public void gameClickCallback(String s, String s1) {
                LockScreenManager.getInstance().notifyUserPresent();
            }
        });
    }

    /**
     * News mode keeps the loading overlay visible until onPageFinished. It creates a fresh web
     * view and wires it into the scroll view, with JavaScript and DOM storage on and the cache
     * off. No URL is loaded here; onHeaderRefresh supplies it.
     */
    private void initWebView() {
        mGameView.setVisibility(View.GONE);
        mLockLoadingContainer.setVisibility(View.VISIBLE);
        mLockLoadingView.setVisibility(View.VISIBLE);
        mWebView = new WebView(mContext);
        mScrollView.setWebView(mWebView);
        mScrollView.setScrollEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mIvTabIcon.setImageResource(R.drawable.top_news);
        mTvTabTitle.setText(R.string.top_news_today);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPullToRefreshView.onHeaderRefreshComplete();
                mLockLoadingContainer.setVisibility(View.GONE);
                mLockLoadingView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links at most 10 characters longer than mUrl load in place, and so does any link
                // when either URL is null. For example, with a 40-character mUrl, a 50-character
                // link stays in the page and a 51-character link opens the news activity with a
                // title bar.
                if (url != null && mUrl != null) {
                    if (url.length() <= mUrl.length() + 10) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                startWebActivity(url, true);
                return true;
            }
        });
        // Before layout the view height is 0, so the screen height is used instead. For example,
        // 1920 px minus a top padding of 100 px, plus 10 dp (30 px at density 3), gives 1850 px.
        int height = mPullToRefreshView.getHeight();
        if (height == 0) {
            height = ScreenUtils.getScreenHeight();
        }
        height = height - mPullToRefreshView.getPaddingTop() - mPullToRefreshView.getPaddingBottom() + ScreenUtils.dpToPx(10);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // Index 0 places the web view first in the container, ahead of its other children.
        mContainer.addView(mWebView, 0, params);
    }

    private void updateGift(TuiAAdModel model) {
        if (mWeatherView == null) return;
        if (model == null) return;
        mWeatherView.setGiftImage(model.img_url);
    }

    /**
     * isNetworkChanged is true for location changes and false for pull refreshes. Both paths also
     * collapse the weather view.
     */
    private void refreshWeather(boolean isNetworkChanged) {
        if (mWeatherView != null) {
            mWeatherView.refresh(isNetworkChanged);
            mWeatherView.setExpanded(false);
        }
    }

    @Override
    public void onHeaderPrepareRefresh(PullToRefreshView view) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Game mode has nothing to fetch, so the spinner simply stops after one second.
        if (mShowGameView) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshView.onHeaderRefreshComplete();
                }
            }, 1000);
        } else {
            // The news URL arrives asynchronously. It is ignored if it is empty or if the web view
            // was cleared in the meantime; otherwise it is kept in mUrl for link checks and
            // loaded.
            CpuInfoManager.getCpuInfoUrl(mContext, "YOUR_APP_ID", 1032, new CpuInfoManager.UrlListener() {
                @Override
                public void onUrl(String s) {
                    if (!TextUtils.isEmpty(s) && mWebView != null) {
                        mUrl = s;
                        mWebView.loadUrl(s);
                    }
                }
            });
        }
        refreshWeather(false);
    }

    @Override
    public void notifyLocationChange() {
        refreshWeather(true);
    }

    /**
     * Undoes the listener and receiver registration made in the constructor and releases the
     * current ad loader.
     */
    @Override
    public void onDestroy() {
        DebugLog.info(TAG, "ondestroy");
        LocationManager2.getInstance().removeLocationListener(this);
        if (mReceiver != null) getContext().unregisterReceiver(mReceiver);
        if (mLionCustomerTm != null) mLionCustomerTm.destroy();
    }

    @Override
    public void onReceiveAd(String adInformation) {
        Log.d("WeatherAndNewsElement", "onReceiveAd: " + adInformation);
        // Ignores empty payloads. The JSON becomes a TuiAAdModel, its image is shown as the gift,
        // and then the exposure is reported.
        if (mLionCustomerTm == null || TextUtils.isEmpty(adInformation)) return;
        mAdModel = new Gson().fromJson(adInformation, TuiAAdModel.class);
        updateGift(mAdModel);
        mLionCustomerTm.adExposed();
    }

    @Override
    public void onFailedToReceiveAd() {
        Log.d("WeatherAndNewsElement", "onFailedToReceiveAd: ");
    }


    /**
     * Empty URLs are dropped. The activity opens as a new task over the lock screen, reuses an
     * instance already on top and skips the animation. The title is always the news title;
     * showTitle only toggles the title bar.
     */
    final void startWebActivity(String url, boolean showTitle) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent();
        intent.setClass(getContext(), NewsWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_SHOW_BACK", true);
        intent.putExtra("KEY_TITLE", getResources().getString(R.string.top_news_today));
        intent.putExtra("KEY_SHOW_TITLE_BAR", showTitle);
        LockScreenManager.getInstance().launchOverLockScreen(intent, false);
    }

    public WeatherAndNewsScrollView getScrollView() {
        return mScrollView;
    }
}
