package com.yy.only.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTVideoAd;
import com.yy.only.base.config.Config;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager;

/**
 * Rewarded video of the configured placement. show() before the ad has loaded loads it and shows
 * it when it arrives; a failed load, or no ad config, is reported to the callback.
 */
public class RewardVideoAdLoader implements AdManager.VideoAdLoader, TTAdNative.VideoAdListener,
        TTVideoAd.InteractionListener {
    protected final Activity activity;
    private AdManager.VideoAdCallback callback;
    private TTVideoAd ad;
    private boolean loading;
    private boolean showWhenLoaded;

    public RewardVideoAdLoader(Activity activity, AdManager.VideoAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    protected String getPosId(Config.AdCfg adCfg) {
        return adCfg.ad_native_reward_video;
    }

    protected void request(TTAdNative adNative, AdSlot slot) {
        adNative.loadRewardVideoAd(slot, this);
    }

    @Override
    public void load() {
        if (loading || ad != null) {
            return;
        }
        Config.AdCfg adCfg = ConfigManager.getInstance().getAdCfg();
        if (adCfg == null) {
            onError(0, "no ad config");
            return;
        }
        loading = true;
        request(TTAdSdk.createAdNative(activity), new AdSlot(getPosId(adCfg)));
    }

    @Override
    public void show() {
        if (ad == null) {
            showWhenLoaded = true;
            load();
            return;
        }
        TTVideoAd shown = ad;
        ad = null;
        shown.show(activity);
    }

    @Override
    public void release() {
        callback = null;
        ad = null;
    }

    @Override
    public void onError(int code, String message) {
        loading = false;
        showWhenLoaded = false;
        if (callback != null) {
            callback.onAdFailed();
        }
    }

    @Override
    public void onVideoAdLoad(TTVideoAd ad) {
        loading = false;
        this.ad = ad;
        ad.setInteractionListener(this);
        if (showWhenLoaded) {
            showWhenLoaded = false;
            show();
        }
    }

    @Override
    public void onVideoComplete() {
        if (callback != null) {
            callback.onAdFinished();
        }
    }

    @Override
    public void onAdClose() {
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onVideoError() {
        if (callback != null) {
            callback.onAdFailed();
        }
    }
}
