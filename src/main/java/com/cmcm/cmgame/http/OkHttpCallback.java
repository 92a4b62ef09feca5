/*
 * Adapts an OkHttp callback to a RequestListener. A received response goes to
 * HttpClient.INSTANCE.handleResponse or handleFailure, and a transport failure reports code -100
 * through onError. On both paths, onComplete follows whenever a listener is set.
 */
package com.cmcm.cmgame.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.Request;

import org.jetbrains.annotations.Nullable;

import com.cmcm.cmgame.request.RequestListener;

public final class OkHttpCallback implements Callback {
    /**
     * The Request passed back to HttpClient together with the response.
     */
    final Request client;
    final RequestListener listener;
    final boolean callbackFlag;

    OkHttpCallback(Request client, RequestListener listener, boolean flag) {
        this.client = client;
        this.listener = listener;
        this.callbackFlag = flag;
    }

    @Override
    public void onResponse(@Nullable Call call, @Nullable Response response) {
        // A null response or a status outside 200-299 takes the failure branch, so handleFailure
        // can receive a null response.
        if (response != null && response.isSuccessful()) {
            HttpClient.INSTANCE.handleResponse(this.client, response, this.listener, this.callbackFlag);
        } else {
            HttpClient.INSTANCE.handleFailure(this.client, response, this.listener, this.callbackFlag);
        }

        RequestListener listener = this.listener;
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onFailure(@Nullable Call call, @Nullable IOException e) {
        RequestListener listener = this.listener;
        if (listener != null) {
            // When OkHttp supplies no IOException, a RuntimeException is substituted so onError
            // never gets null.
            listener.onError(-100, (Exception) (e != null ? e : new RuntimeException("Response was failure and IOException was null.")));
        }

        listener = this.listener;
        if (listener != null) {
            listener.onComplete();
        }

    }
}
