/*
 * Receives the result of SplashActivity's banner-ad request. A successful response is parsed into
 * ads, and the first one whose app package is not installed opens AdActivity and closes the
 * splash. An error, a null or empty list, or a list of installed apps opens the main screen
 * instead.
 */
package com.yy.only.activity;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.o;
import com.yy.only.base.activity.AdActivity;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.ad.model.AppAdModel;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class SplashAdRequest extends o {
    final SplashActivity activity;

    SplashAdRequest(SplashActivity owner) {
        activity = owner;
    }

    @Override
    public void onSuccess(Object o) {
        JSONObject response = (JSONObject) o;
        handleAdResponse(response);
    }

    @Override
    public void onError(NetroidError netroidError) {
        activity.gotoMainActivity();
    }

    public void handleAdResponse(JSONObject response) {
        ArrayList<AdModel> ads = ServerApi.parseAds(response);
        AppAdModel ad = null;
        // 用户未安装才显示
        if (ads != null && !ads.isEmpty()) {
            for (AdModel adItem : ads) {
                // Each parsed item is cast to AppAdModel, so the response must hold only app ads.
                AppAdModel app = (AppAdModel) adItem;
                if (!AppUtils.isAppInstalled(app.getAppModel().getPackageName())) {
                    ad = app;
                    break;
                }
            }
        }

        if (ad != null) {
            AdActivity.start(activity, ad);
            activity.finish();
        } else {
            activity.gotoMainActivity();
        }
    }
}
