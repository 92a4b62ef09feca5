package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ByteDance (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served on Maven Central: it loads no ad.
 */
public class TTAdSdk {
    private static TTAdConfig config;

    /**
     * Only stores the config, unlike the SDK, which initialises itself.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
