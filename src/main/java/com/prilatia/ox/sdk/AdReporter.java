package com.prilatia.ox.sdk;

import android.content.Context;
import android.os.Handler;

import com.prilatia.ox.sdk.http.LionResponse;
import com.prilatia.ox.sdk.http.ReportRequest;
import com.prilatia.ox.sdk.utils.UrlUtils;

import java.io.IOException;

/**
 * Sends show and click reports off the main thread. A report's answer carries nothing to parse:
 * the listener hears only whether it arrived. cancel stops the listener, not reports on their way.
 */
public class AdReporter {
    private final AdStatusListener listener;
    private final Handler handler;
    private volatile boolean cancelled;

    public AdReporter(LionResponse.ResponseParser parser, AdStatusListener listener, Context context) {
        this.listener = listener;
        this.handler = new Handler(context.getMainLooper());
    }

    public void report(final ReportRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // null means the report went through. Otherwise the failure reason is the
                // exception's text.
                String reason = null;
                try {
                    // The answer's body is read and dropped. Any answer that raises no IOException
                    // counts as success.
                    UrlUtils.read(request.getUrl());
                } catch (IOException e) {
                    reason = e.toString();
                }
                final String error = reason;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread at delivery, not when the request is sent.
                        if (cancelled) {
                            return;
                        }
                        if (error == null) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure(error);
                        }
                    }
                });
            }
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }
}
