/*
 * Application subclass that wires up the app's services. It initializes one SDK when created, then
 * in onStart and onStop initializes an ad SDK and a game SDK using ids from ConfigManager's ad
 * config. Both SDK steps return early when that config or the ids they need are absent. The
 * dispatch helper, ad manager and ad provider are created lazily and cached, while the location
 * provider is built anew on each call.
 */
package com.yy.only;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.prilatia.ox.sdk.LionSDK;
import com.yy.only.ad.AdManagerImpl;
import com.yy.only.ad.AdPageStrategy;
import com.yy.only.ad.CmGameCallback;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.ad.provider.AdProvider;
import com.yy.only.base.config.Config;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.DispatchListener;
import com.yy.only.base.manager.LocationProvider;
import com.yy.only.base.manager.NewsPusher;
import com.yy.only.location.AddressPresenter;
import com.yy.only.location.NoopAddressManager;

import org.apache.http.util.TextUtils;

public class OnlyApplication extends BaseApplication {
    private NoopAddressManager addressManager;
    private AdManagerImpl adManager;
    private AdProvider adProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        LionSDK.init(this);
    }

    @Override
    public void onStart() {
        // A null ad config leaves the ad SDK uninitialized for this call; a later onStart reads
        // the config again.
        Config.AdCfg adCfg = ConfigManager.getInstance().getAdCfg();
        if (adCfg == null) {
            return;
        }
        String appid = adCfg.tt_ad_appid;
        if (TextUtils.isEmpty(appid)) {
            return;
        }
        // Only the app id comes from config; every other builder setting here is fixed.
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(appid)
                .useTextureView(false) //是否使用TextureView控件播放视频
                .appName("文字锁屏_android")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build());
    }

    @Override
    public void onStop() {
        Config.AdCfg adCfg = ConfigManager.getInstance().getAdCfg();
        if (adCfg == null) {
            return;
        }
        String appid = adCfg.cm_game_appid;
        String host = adCfg.cm_game_host;
        // Both the app id and the host are required; if either is null or empty, the game SDK is
        // not set up.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(host)) {
            return;
        }
        com.cmcm.cmgame.gamedata.a_2 gameSdkDefine = new com.cmcm.cmgame.gamedata.a_2();
        gameSdkDefine.a(appid);
        gameSdkDefine.b(host);

        // The four ad slot ids are copied from config into a nested definition, which is attached
        // to the outer one before the SDK call.
        com.cmcm.cmgame.gamedata.a_2.a_3 gameAdConfigDefine = new com.cmcm.cmgame.gamedata.a_2.a_3();
        gameAdConfigDefine.a(adCfg.ad_game_reward_video);
        gameAdConfigDefine.c(adCfg.ad_game_full_screen_video);
        gameAdConfigDefine.d(adCfg.ad_game_banner);
        gameAdConfigDefine.b(adCfg.ad_game_interaction);
        gameSdkDefine.a(gameAdConfigDefine);
        com.cmcm.cmgame.a_2.b.a(this,gameSdkDefine,new CmGameCallback(),false);
    }

    @Override
    public DispatchListener getLockHelper() {
        // Created on first request and then reused for the rest of the application's life.
        if (addressManager == null) {
            addressManager = new NoopAddressManager(this);
        }
        return addressManager;
    }

    @Override
    public LocationProvider getActionManager() {
        // Unlike the other getters, this builds a new presenter on every call, so each caller gets
        // its own listener slot.
        return new AddressPresenter(this);
    }

    @Override
    public AdManager getAdManager() {
        if (adManager == null) {
            adManager = new AdManagerImpl();
        }
        return adManager;
    }

    @Override
    public AdProvider getAdProvider() {
        if (adProvider == null) {
            adProvider = new AdPageStrategy();
        }
        return adProvider;
    }

    @Override
    public String getDefaultTag() {
        return "zh";
    }

    @Override
    public NewsPusher getDeviceManager() {
        return null;
    }
}
