/*
 * Observable source for a theme request. It passes 0 and the captured position to the fragment's
 * createRequest, together with a ThemeFetchCallback that emits the parsed page to the subscriber.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class ThemeFetchAction implements Observable.OnSubscribe {
    final BaseThemeListFragment fragment;
    final int position;

    ThemeFetchAction(BaseThemeListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void call(Object object) {
        // The OnSubscribe is declared raw, so the Object is cast to a Subscriber before the
        // request is made.
        fetchThemes((Subscriber) object);
    }

    public void fetchThemes(final Subscriber<? super Pair<ArrayList<ThemePackageModel>, Long>> subscriber) {
        fragment.createRequest(0, position, new ThemeFetchCallback(this, subscriber));
    }
}
