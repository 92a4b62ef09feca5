package com.prilatia.ox.sdk;

/**
 * What an ad view tells the app.
 */
public interface LionListener {
    /** The ad is in and showing. */
    void onReceiveAd();

    /** The server gave no ad, or the request failed. */
    void onFailedToReceiveAd();

    /** An ad came back but its image could not be loaded. */
    void onLoadFailed();

    void onAdExposure();

    void onAdClick();

    void onCloseClick();
}
