package com.yy.only.ad;

import android.content.Context;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Second screen ad: a failed load is tried again up to three times. The success loader runs when
 * ads arrive, the fail loader when the tries are used up.
 */
public class RetryExpressAdLoader extends NativeExpressAdLoader {
    private static final int MAX_RETRIES = 3;

    private final Runnable successLoader;
    private final Runnable failLoader;
    private int retryCount;
    private int count;

    public RetryExpressAdLoader(Context context, String posId, Runnable successLoader, Runnable failLoader) {
        super(context, posId);
        this.successLoader = successLoader;
        this.failLoader = failLoader;
    }

    @Override
    public void loadAds(int count) {
        this.count = count;
        super.loadAds(count);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        retryCount = 0;
        super.onADLoaded(ads);
        if (successLoader != null) {
            successLoader.run();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (retryCount < MAX_RETRIES) {
            retryCount++;
            super.loadAds(count);
            return;
        }
        retryCount = 0;
        super.onNoAD(adError);
        if (failLoader != null) {
            failLoader.run();
        }
    }
}
