/*
 * Rx subscriber for the initial theme list load. On success it passes the theme list and a long
 * value to the fragment. It then appends any returned ad controllers to both ads and previousAds
 * and notifies the fragment. On error it reports a failed load with null and 0.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.AdManager;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

import rx.Subscriber;

class ThemeListSubscriber extends Subscriber<Object>
{
    final BaseThemeListFragment       fragment;

    ThemeListSubscriber(BaseThemeListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted()
    {
    }

    @Override
    public void onError(Throwable e)
    {
        fragment.onInitialLoaded(false, null, 0);
    }

    @Override
    public void onNext(Object object)
    {
        // This unchecked cast assumes each emitted item is this nested Pair. Any other type throws
        // ClassCastException.
        handleResult((Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<AdManager.AdController>>) object);
    }


    public void handleResult(Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<AdManager.AdController>> result)
    {
        fragment.onInitialLoaded(true, result.first.first, result.first.second);

        // A null or empty ad list leaves both ad lists unchanged and skips onAdsUpdated.
        if (result.second != null && !result.second.isEmpty()) {
            fragment.ads.addAll(result.second);
            fragment.previousAds.addAll(result.second);
            fragment.onAdsUpdated();
        }
    }

}
