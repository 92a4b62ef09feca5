/*
 * Rx source for one page of theme packages. It asks the fragment to build a request that starts
 * after the themes already loaded. The subscriber is handed to a response listener that emits the
 * parsed page.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

class ThemeListLoader implements Observable.OnSubscribe {
    final BaseThemeListFragment fragment;

    ThemeListLoader(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object subscriber) {
        loadThemePage((Subscriber) subscriber);
    }

    public void loadThemePage(final Subscriber<? super Pair<ArrayList<ThemePackageModel>, Long>> subscriber) {
        // The offset is the current list size and the page size is 24, so with 48 themes loaded
        // the call passes 48 and 24.
        fragment.createRequest(fragment.themes.size(), 24, new ThemeListResponse(this, subscriber));
    }
}
