package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for the ByteDance (Pangle) ad SDK com.bytedance.sdk.openadsdk, not served on Maven Central: it loads no ad.
 * A loaded video ad, shown over an activity.
 */
public interface TTVideoAd {
    void setInteractionListener(InteractionListener listener);

    void show(Activity activity);

    interface InteractionListener {
        void onVideoComplete();

        void onAdClose();

        void onVideoError();
    }
}
