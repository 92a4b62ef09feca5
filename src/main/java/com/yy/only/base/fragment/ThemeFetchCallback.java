/*
 * Turns the network response for a theme request into RxJava events. A successful response is
 * parsed into theme packages plus a last-update value and emitted once before completion. A
 * network error fails the subscriber and also tells the fragment that the initial load did not
 * succeed.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.Holder;
import com.yy.only.diy.model.ThemePackageModel;

import org.json.JSONObject;

import java.util.ArrayList;

import rx.Subscriber;

class ThemeFetchCallback extends Listener<JSONObject> {
    final ThemeFetchAction parent;
    final Subscriber subscriber;

    ThemeFetchCallback(ThemeFetchAction parent, Subscriber subscriber) {
        this.parent = parent;
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(JSONObject response) {
        parseThemes(response);
    }

    public void parseThemes(JSONObject object) {
        // The holder starts at 0 and is handed to the parser, so the emitted Long stays 0 unless
        // the parser stores another value in it.
        Holder<Long> lastUpdate = new Holder<>(0L);
        Pair<ArrayList<ThemePackageModel>, Long> packages = Pair.create(ServerApi.parseThemePackages(object, lastUpdate), lastUpdate.value);
        subscriber.onNext(packages);
        subscriber.onCompleted();
    }

    @Override
    public void onError(NetroidError error) {
        error.printStackTrace();
        // The subscriber receives a null Throwable, so any downstream onError sees null rather
        // than the network error.
        subscriber.onError(null);
        // The fragment is notified directly as well, whatever the subscriber chain does with the
        // error.
        parent.fragment.onInitialLoaded(false, null, 0);
    }

    @Override
    public void onFinish() {
    }
}
