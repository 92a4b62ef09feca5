/*
 * Second step of flushCache: after the urgent cache upload finishes, it loads the "encrypt" cache
 * bucket and sends it. It passes on the caller's callback, so the batch step and the final onDone
 * still follow.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.callback.DoneCallback;
import com.cm.base.infoc.task.ReportSender;
import com.cm.base.infoc.util.ReportCache;

final class CacheFlushCallback implements DoneCallback {
    final KInfocClient client;
    final ReportSender sender;
    final DoneCallback callback;

    CacheFlushCallback(KInfocClient client, ReportSender sender, DoneCallback callback) {
        this.client = client;
        this.sender = sender;
        this.callback = callback;
    }

    @Override
    public final void onDone() {
        byte[] cached = ReportCache.load(this.client.context, "encrypt");
        this.sender.send(cached, new CacheFlushDoneCallback(this));
    }
}
