/*
 * Network callback for an ad request of the recommended wallpaper list. On success it parses the
 * JSON response into ad models and stores them in the shared ad cache under the position given at
 * construction.
 */
package com.yy.only.base.fragment;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.AdCache;

import java.util.ArrayList;

import org.json.JSONObject;

class RecommendWallpaperAdLoadCallback extends Listener {
    final RecommendWallpaperListFragment host;
    final int position;

    RecommendWallpaperAdLoadCallback(RecommendWallpaperListFragment recommendWallpaperListFragment, int i) {
        host = recommendWallpaperListFragment;
        position = i;
    }

    @Override
    public void onSuccess(Object o) {
        // The response is cast to JSONObject, so a result of any other type throws a
        // ClassCastException here.
        saveAdResponse((JSONObject) o);
    }

    public void saveAdResponse(JSONObject jsonObject) {
        ArrayList<AdModel> ads = ServerApi.parseAds(jsonObject);
        ArrayList<AdModel> list1 = new ArrayList<AdModel>();
        // Copying into a new list means the cache is given a list distinct from the one parseAds
        // returned.
        list1.addAll(ads);
        AdCache.getInstance().setAds(position, list1);
    }
}
