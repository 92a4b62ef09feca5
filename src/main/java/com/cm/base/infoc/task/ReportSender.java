package com.cm.base.infoc.task;

import com.cm.base.infoc.ReportConfig;
import com.cm.base.infoc.base.KInfocClient;
import com.cm.base.infoc.callback.DoneCallback;
import com.cm.base.infoc.callback.ResultCallback;
import com.cm.base.infoc.util.Logger;
import com.cm.base.infoc.util.ReportCache;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Uploads reports one at a time on its own thread to the address that ReportConfig gives.
 */
public final class ReportSender {
    private static final ReportSender INSTANCE = new ReportSender();

    /**
     * A single thread, so uploads go out one at a time in the order sent. It is a daemon, so it
     * never keeps the VM up.
     */
    public final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "infoc-sender");
        t.setDaemon(true);
        return t;
    });

    public static ReportSender getInstance() {
        return INSTANCE;
    }

    public void send(byte[] data, ResultCallback callback) {
        executor.execute(new SendTask(this, data, callback));
    }

    /**
     * Sends a payload taken from the cache; a failed one goes back into the cache. The callback
     * runs in either case, and at once when there is nothing to send.
     */
    public void send(byte[] data, DoneCallback callback) {
        // With nothing loaded, the chain moves on at once without a request.
        if (data == null) {
            if (callback != null) callback.onDone();
            return;
        }
        send(data, new CachedPayloadCallback(callback));
    }

    boolean post(byte[] data) {
        HttpURLConnection conn = null;
        try {
            // The address is read on each upload, so a changed infoc.server applies to the next
            // one.
            conn = (HttpURLConnection) new URL(ReportConfig.getServerUrl()).openConnection();
            // Connecting and reading may each take up to 15 s.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // The length is known, so the body streams with Content-Length instead of being
            // buffered.
            conn.setFixedLengthStreamingMode(data.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            int code = conn.getResponseCode();
            // Only a 2xx status counts. Any other status, like an IOException, gives false, and
            // the payload may be cached again.
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Logger.info(e);
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static final class CachedPayloadCallback implements ResultCallback {
        final DoneCallback callback;

        CachedPayloadCallback(DoneCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            if (callback != null) callback.onDone();
        }

        @Override
        public void onFailure(byte[] data) {
            // Restore comes before onDone so the next step already finds the payload back in the
            // cache.
            ReportCache.restore(KInfocClient.getInstance().context, data);
            if (callback != null) callback.onDone();
        }
    }
}
