package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): it loads no ad.
 */
public interface SplashADListener extends AdError.Callback {
    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onADExposure();
}
