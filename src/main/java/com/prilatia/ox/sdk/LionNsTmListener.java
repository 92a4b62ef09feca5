package com.prilatia.ox.sdk;

/**
 * What a custom ad (LionCustomerTm) tells the app.
 */
public interface LionNsTmListener {
    /** The ad as the server sent it: JSON with img_url, click_url and the rest. */
    void onReceiveAd(String adInformation);

    /**
     * No reason is passed, so a failed request and an empty answer look the same.
     */
    void onFailedToReceiveAd();
}
