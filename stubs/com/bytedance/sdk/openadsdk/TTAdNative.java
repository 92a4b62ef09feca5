package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ByteDance (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served on Maven Central: it loads no ad.
 * Every video request is answered with onError on the main thread.
 */
public class TTAdNative {
    /**
     * The code the SDK gives when it has no ad to fill the request.
     */
    public static final int NO_AD = 20001;

    /**
     * Always answers NO_AD, unlike the SDK, which requests an ad.
     */
    public void loadRewardVideoAd(AdSlot slot, VideoAdListener listener) {
        postNoAd(listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, VideoAdListener listener) {
        postNoAd(listener);
    }

    private static void postNoAd(final VideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD, "no ad");
            }
        });
    }

    public interface VideoAdListener {
        void onError(int code, String message);

        void onVideoAdLoad(TTVideoAd ad);
    }
}
