/*
 * Network callback for an ad request of the recommended theme list. On success it parses the JSON
 * response into ad models and stores them in the shared ad cache under the position given at
 * construction.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.AdCache;

import java.util.ArrayList;

import org.json.JSONObject;

class RecommendThemeAdLoadCallback extends Listener {
    final RecommendThemeListFragment host;
    final int position;

    RecommendThemeAdLoadCallback(RecommendThemeListFragment recommendThemeListFragment, int i) {
        host = recommendThemeListFragment;
        position = i;
    }

    @Override
    public void onSuccess(Object o) {
        // The response is cast to JSONObject, so any other result type throws a ClassCastException
        // here.
        saveAdResponse((JSONObject) o);
    }

    public void saveAdResponse(JSONObject jsonObject) {
        ArrayList<AdModel> ads = ServerApi.parseAds(jsonObject);
        ArrayList<AdModel> list1 = new ArrayList<AdModel>();
        // Copying into a fresh list means the cache receives a list separate from the one parseAds
        // returned.
        list1.addAll(ads);
        AdCache.getInstance().setAds(position, list1);
    }
}
