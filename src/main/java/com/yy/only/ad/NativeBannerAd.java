/*
 * Banner ad built on AdManager.INativeAdView that listens to NativeAD callbacks. When ads arrive,
 * it keeps the first one and posts BannerExposureTask to the main looper; that task reads
 * bannerView, adData and listener from this object. Load failures and per-ad errors pass their
 * error code to listener.showAt, except that code 501 first triggers the retry below.
 */
package com.yy.only.ad;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.OverlayView;

import java.util.List;

public class NativeBannerAd extends AdManager.INativeAdView implements NativeAD.NativeAdListener {

    private int retryCount;
    private NativeAD nativeAd;
    View bannerView;
    NativeADDataRef adData;
    OverlayView listener;

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list != null && list.size() > 0) {
            // Only the first ad is kept; a null or empty list leaves adData as it was, but the
            // task is still posted.
            adData = list.get(0);
        }
        // Binding the handler to the main looper makes the image and view work run on the UI
        // thread.
        Handler handler = new Handler(getContext().getMainLooper());
        handler.post(new BannerExposureTask(this));
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", "IAD load Fail:" + adError.getErrorMsg());
        // Error 501 reloads one ad when a loader is set, at most 10 times over this object's life.
        // Other errors, a missing loader, or exhausted retries, report the code to listener.
        if (adError.getErrorCode() == 501) {
            if (nativeAd != null && retryCount < 10) {
                nativeAd.loadAD(1);
                retryCount++;
                return;
            }
        }
        if (listener != null) {
            listener.showAt(adError.getErrorCode());
        }
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        // Per-ad errors are reported straight away, without the 501 retry.
        if (listener != null) {
            listener.showAt(adError.getErrorCode());
        }
    }

    protected NativeBannerAd() {
        super(null);
    }
}
