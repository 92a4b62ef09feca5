/*
 * Final consumer of a combined theme page and ad list. It hands the themes to the fragment first,
 * then appends any ads to both ad lists and signals the update. An error is reported as a failed
 * next load with no data.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.AdManager;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

import rx.Subscriber;

class ThemeListSubscriber2 extends Subscriber<Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<AdManager.AdController>>> {
    final BaseThemeListFragment fragment;

    ThemeListSubscriber2(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        fragment.onNextLoaded(false, null, 0);
    }

    @Override
    public void onNext(Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<AdManager.AdController>> pair) {
        deliverThemes(pair);
    }

    public void deliverThemes(Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<AdManager.AdController>> pair) {
        // Themes are delivered even when no ads arrived.
        fragment.onNextLoaded(true, pair.first.first, pair.first.second);
        // The block is skipped on a null or empty list, so an ad failure (emitted as an empty
        // list) leaves ads, previousAds and onAdsUpdated untouched.
        if (pair.second != null && !pair.second.isEmpty()) {
            fragment.ads.addAll(pair.second);
            fragment.previousAds.addAll(pair.second);
            fragment.onAdsUpdated();
        }
    }
}
