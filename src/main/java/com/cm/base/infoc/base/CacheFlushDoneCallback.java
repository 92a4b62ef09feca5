/*
 * Third step of flushCache: once the encrypted cache upload is done, it flushes the batch cache
 * with the caller's original callback.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.callback.DoneCallback;

final class CacheFlushDoneCallback implements DoneCallback {
    final CacheFlushCallback parent;

    CacheFlushDoneCallback(CacheFlushCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onDone() {
        this.parent.client.flushBatchCache(this.parent.callback);
    }
}
