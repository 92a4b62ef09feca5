package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): it loads no ad.
 * Each load answers the listener with onNoAD.
 */
public class NativeAD {
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the GDT SDK opens ad landing pages in this browser.
     */
    public void setBrowserType(BrowserType type) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    public void loadAD(int count) {
        AdError.postNoAd(listener);
    }

    public interface NativeAdListener extends AdError.Callback {
        void onADLoaded(List<NativeADDataRef> list);

        void onADStatusChanged(NativeADDataRef ref);

        void onADError(NativeADDataRef ref, AdError error);
    }
}
