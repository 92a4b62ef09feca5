package com.prilatia.ox.sdk;

/**
 * The calls an app makes on an ad view.
 */
public interface LionViewControll {
    void loadAd(int adType);

    void destroy();

    void setAdListener(LionListener listener);
}
