package com.cm.base.infoc.task;

import com.cm.base.infoc.callback.ResultCallback;

/**
 * One upload on the sender's thread; the callback hears how it went.
 */
public final class SendTask implements Runnable {
    final ReportSender sender;
    final byte[] data;
    final ResultCallback callback;

    public SendTask(ReportSender sender, byte[] data, ResultCallback callback) {
        this.sender = sender;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean ok = sender.post(data);
        // Without a callback, a failed payload is dropped.
        if (callback == null) return;
        if (ok) {
            callback.onSuccess();
        } else {
            // The same array goes back, so ReportCache can find it by identity.
            callback.onFailure(data);
        }
    }
}
