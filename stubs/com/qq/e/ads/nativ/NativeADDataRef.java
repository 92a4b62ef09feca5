package com.qq.e.ads.nativ;

import android.view.View;

/**
 * Stand-in for the Tencent GDT ad SDK (com.qq.e, not served on Maven Central): it loads no ad.
 * One native ad's data.
 */
public interface NativeADDataRef {
    String getTitle();

    String getIconUrl();

    String getImgUrl();

    boolean isAPP();

    void onExposured(View view);

    void onClicked(View view);
}
