package com.prilatia.ox.sdk;

/**
 * Hears whether a report reached the ad server, on the main thread.
 */
public interface AdStatusListener {
    void onSuccess();

    /**
     * reason is the text of the IOException from the failed report.
     */
    void onFailure(String reason);
}
