/*
 * Last step of an automatic flush: when the flushCache chain finishes, it clears the client's
 * autoFlushRunning flag so a later AutoFlushRunnable can start another flush.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.callback.DoneCallback;
import com.cm.base.infoc.util.Logger;

final class AutoFlushDoneCallback implements DoneCallback {
    final AutoFlushRunnable runnable;

    AutoFlushDoneCallback(AutoFlushRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onDone() {
        Logger.info("完成自动上报");
        this.runnable.client.autoFlushRunning = false;
    }
}
