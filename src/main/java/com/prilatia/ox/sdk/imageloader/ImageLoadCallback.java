package com.prilatia.ox.sdk.imageloader;

/**
 * Hears, on the main thread, whether an ad image loaded.
 */
public interface ImageLoadCallback {
    void onLoadSuccess();

    /**
     * Also called when the download failed, not only when decoding failed.
     */
    void onLoadFailed();
}
