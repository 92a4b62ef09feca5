/*
 * Supplies the app's ad objects through the AdManager factory methods, mapping each ad kind to one
 * loader class. The second-screen, lock-screen notice and list factories read their position id
 * from ConfigManager's AdCfg and return null when no config exists, so callers must handle null.
 * The native, video and exit factories always return an object. isEnabled always reports true, and
 * openGameList starts CmGameInfoActivity from the given activity.
 */
package com.yy.only.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yy.only.activity.CmGameInfoActivity;
import com.yy.only.base.config.Config;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager;

public class AdManagerImpl implements AdManager {

    @Override
    public boolean isEnabled() {
        return true;
    }

    public NativeAdLoader createNativeAdLoader(Context context) {
        return new NativeAdLoader(context);
    }

    @Override
    public AdView createNativeAd(Context context) {
        // Delegates to the no-id loader, which takes the list position from AdCfg and holds no SDK
        // ad when there is no config.
        return createNativeAdLoader(context);
    }

    @Override
    public AdView createNativeAd(Context context, String appAdId) {
        // An empty appAdId leaves the loader without an SDK ad, so a later load reports no ads
        // with code 0.
        return new NativeAdLoader(context, appAdId);
    }

    @Override
    public AdRequest createSecondScreenAd(Context context, Runnable successLoader, Runnable failLoader) {
        Config.AdCfg adCfg = ConfigManager.getInstance().getAdCfg();
        if (adCfg != null) {
            // The success and failure runnables are passed through unchanged to the retrying
            // loader.
            return new RetryExpressAdLoader(context, adCfg.ad_secondscreen, successLoader, failLoader);
        }
        return null;
    }

    @Override
    public AdRequest createLockScreenNoticeAd(Context context) {
        Config.AdCfg adCfg = ConfigManager.getInstance().getAdCfg();
        if (adCfg != null) {
            return new LockScreenNoticeAd(context, adCfg.ad_lockscreen_notice_native);
        }
        return null;
    }

    @Override
    public AdRequest createListAd(Context context) {
        Config.AdCfg adCfg = ConfigManager.getInstance().getAdCfg();
        if (adCfg != null) {
            return new NativeExpressAdLoader(context, adCfg.ad_list);
        }
        return null;
    }

    @Override
    public VideoAdLoader createRewardVideoAd(Activity activity , VideoAdCallback videoAdCallback){
        return new RewardVideoAdLoader(activity,videoAdCallback);
    }
    @Override
    public VideoAdLoader createFullScreenVideoAd(Activity activity, VideoAdCallback videoAdCallback) {
        return new FullScreenVideoAdLoader(activity,videoAdCallback);
    }

    @Override
    public ExitAd createExitAd(Context context) {
        // NativeExitAd starts loading in its constructor, and its show returns false until that
        // load delivers a view.
        return new NativeExitAd(context);
    }

    @Override
    public void openGameList(Activity activity) {
        Intent intent = new Intent(activity, CmGameInfoActivity.class);
        activity.startActivity(intent);
    }
}
