package com.prilatia.ox.sdk;

import com.prilatia.ox.sdk.http.Response;

/**
 * Hears how an ad request went, on the main thread.
 */
public interface AdLoadListener {
    /** An ad came back. */
    void onSuccess(Response result);

    /** No ad: the request failed or the server had none. */
    void onFailure(String reason);

    /** A load is starting: whatever the view showed is hidden until the new ad is in. */
    void onHide();
}
