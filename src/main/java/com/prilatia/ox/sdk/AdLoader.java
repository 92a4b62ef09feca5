package com.prilatia.ox.sdk;

import android.content.Context;
import android.os.Handler;

import com.prilatia.ox.sdk.http.AdRequest;
import com.prilatia.ox.sdk.http.LionResponse;
import com.prilatia.ox.sdk.http.Response;
import com.prilatia.ox.sdk.utils.UrlUtils;

import java.io.IOException;

/**
 * Asks the ad server for an ad off the main thread and hands the parsed answer to the listener
 * on the main thread. After cancel the listener hears nothing more.
 */
public class AdLoader {
    private final LionResponse.ResponseParser parser;
    private final AdLoadListener listener;
    private final Handler handler;
    /**
     * volatile, so a cancel from any thread is seen by the callback posted to the main thread.
     */
    private volatile boolean cancelled;

    public AdLoader(LionResponse.ResponseParser parser, AdLoadListener listener, Context context) {
        this.parser = parser;
        this.listener = listener;
        this.handler = new Handler(context.getMainLooper());
    }

    public void load(final AdRequest request) {
        // Called synchronously on the caller's thread, before the request starts.
        listener.onHide();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response result = null;
                // The reason used when the read works but the parser finds no ad, such as an empty
                // or non-JSON body.
                String reason = "no ad";
                try {
                    // The body is decoded as UTF-8.
                    result = parser.parse(new String(UrlUtils.read(request.getUrl()), "UTF-8"));
                } catch (IOException e) {
                    reason = e.toString();
                }
                final Response response = result;
                final String error = reason;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the answer is delivered, so a load already under way when
                        // cancel is called stays silent.
                        if (cancelled) {
                            return;
                        }
                        if (response == null) {
                            listener.onFailure(error);
                        } else {
                            listener.onSuccess(response);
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
