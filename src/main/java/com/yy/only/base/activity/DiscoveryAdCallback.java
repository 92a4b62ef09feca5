/*
 * Netroid listener for the discovery category's ad loading: a success parses the JSON into ad
 * models and appends them to the activity's items, an empty result sets finished, and onFinish
 * clears the loading flag.
 */
package com.yy.only.base.activity;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.DebugLog;

import java.util.ArrayList;

import org.json.JSONObject;

class DiscoveryAdCallback extends Listener {


    final DiscoveryCategoryActivity activity;

    DiscoveryAdCallback(DiscoveryCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        loadAds((JSONObject) response);
    }

    public void loadAds(JSONObject json) {
        ArrayList<AdModel> models = ServerApi.parseAds(json);
        // An empty parse result is taken as the end of the data, so the finished flag is set and
        // the adapter is not refreshed.
        if (models.isEmpty()) {
            activity.finished = true;
        } else {
            activity.items.addAll(models);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(NetroidError error) {
        // Errors are only logged and nothing is retried; the loading flag is reset separately in
        // onFinish.
        DebugLog.info("onError");
        DebugLog.info(error.toString());
    }

    @Override
    public void onFinish() {
        activity.loading = false;
    }

}
