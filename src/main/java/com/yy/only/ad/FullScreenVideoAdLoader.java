package com.yy.only.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.yy.only.base.config.Config;
import com.yy.only.base.manager.AdManager;

/**
 * Full screen video of the configured placement; loads and shows like the rewarded video.
 */
public class FullScreenVideoAdLoader extends RewardVideoAdLoader {

    public FullScreenVideoAdLoader(Activity activity, AdManager.VideoAdCallback callback) {
        super(activity, callback);
    }

    @Override
    protected String getPosId(Config.AdCfg adCfg) {
        return adCfg.ad_native_full_screen_video;
    }

    @Override
    protected void request(TTAdNative adNative, AdSlot slot) {
        adNative.loadFullScreenVideoAd(slot, this);
    }
}
