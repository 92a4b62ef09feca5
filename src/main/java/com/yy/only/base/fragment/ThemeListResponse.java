/*
 * Netroid listener that completes a theme page subscriber. On success it pairs the parsed packages
 * with a Long filled in by the parser, emits the pair and completes. On error it calls the
 * subscriber's onError.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.Holder;

import org.json.JSONObject;

import rx.Subscriber;

class ThemeListResponse extends Listener {
    final ThemeListLoader loader;
    final Subscriber subscriber;

    ThemeListResponse(ThemeListLoader loader, Subscriber subscriber) {
        this.loader = loader;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(Object response) {
        onThemesParsed((JSONObject) response);
    }

    public void onThemesParsed(JSONObject response) {
        // The holder starts at 0 and keeps that value if the parser never sets it.
        Holder<Long> holder = new Holder<>(0L);
        Pair pair = Pair.create(ServerApi.parseThemePackages(response, holder), holder.value);
        subscriber.onNext(pair);
        subscriber.onCompleted();
    }

    @Override
    public void onError(NetroidError error) {
        error.printStackTrace();
        super.onError(error);
        subscriber.onError(null);
    }

    /**
     * Nothing happens after the request ends, because emission is already handled in the success
     * and error paths.
     */
    @Override
    public void onFinish() {
    }
}
