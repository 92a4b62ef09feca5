package com.cm.base.infoc.callback;

/**
 * Outcome of one upload; a failure hands back the payload so it can be cached again.
 */
public interface ResultCallback {
    void onSuccess();

    /**
     * data is the very array that was sent, which ReportCache.restore matches by identity.
     */
    void onFailure(byte[] data);
}
