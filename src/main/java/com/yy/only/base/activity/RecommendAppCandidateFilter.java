/*
 * Stream filter that passes valid ad items only while adList holds fewer than 6 entries.
 */
package com.yy.only.base.activity;

import com.yy.only.base.manager.AdManager;

import rx.functions.Func1;

class RecommendAppCandidateFilter implements Func1<AdManager.AdItem, Boolean> {
    final RecommendAppActivity activity;

    RecommendAppCandidateFilter(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(AdManager.AdItem airData) {
        // Reads the size at the moment each item is tested, so the cap depends on items already
        // added by then.
        return (airData.isValid() && this.activity.adList.size() < 6);
    }
}
