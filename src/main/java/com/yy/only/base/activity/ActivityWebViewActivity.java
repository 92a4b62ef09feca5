/*
 * Web page for an activity ad: it reports the ad once, titles the page with the ad name and loads
 * the ad's URL. While the activity lives, a receiver listens for the share-result broadcast and,
 * on a successful share, reports the share to the server keyed by this device's id. The receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.yy.only.base.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.yy.only.base.ad.model.ActivityAdModel;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.DeviceUtils;
import com.yy.only.base.utils.UrlBuilder;
import com.yy.only.base.view.TitleBar;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityWebViewActivity extends WebViewActivity {
    class ShareResultReceiver extends BroadcastReceiver {
        final ActivityWebViewActivity activity = ActivityWebViewActivity.this;
        /**
         * Reset to 3 before each report; ShareCallback is given this receiver, so it can read this
         * count and call reportShare.
         */
        int retryCount = 3;

        private com.duowan.mobile.netroid.o<JSONObject> shareListener = new ShareCallback(this);

        final void reportShare() {
            ServerApi.incrementShareCount(UrlBuilder.buildShareUrl(shareId), shareListener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("com.yy.only.ACTION_SHARE_RESULT".equals(intent.getAction())) {
                // A missing result code defaults to 2, so only an explicit 0 triggers a report.
                int resultCode = intent.getIntExtra("KEY_SHARE_RESULT_CODE", 2);
                if (resultCode == 0) {
                    retryCount = 3;
                    reportShare();
                }
            }
        }
    }

    private String shareId;

    private ShareResultReceiver shareReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityAdModel activityAdModel = null;
        try {
            // A missing or unreadable extra leaves an empty ActivityAdModel, so the steps below
            // still run.
            activityAdModel = (ActivityAdModel) getIntent().getSerializableExtra("KEY_ACTIVITY_AD_MODEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activityAdModel == null) {
            activityAdModel = new ActivityAdModel();
        }

        ReportHelper.reportOnce(activityAdModel.getAdId());

        TitleBar.setCloseButton(this);
        TitleBar.setTitle(this, activityAdModel.getAdName());

        String activityUrl = activityAdModel.getActivityUrl();
        // The device id becomes the share id used to build the share URL.
        shareId = DeviceUtils.getDeviceId();
        DebugLog.info("load url:" + activityUrl);
        webView.loadUrl(activityUrl);

        shareReceiver = new ShareResultReceiver();
        IntentFilter filter = new IntentFilter("com.yy.only.ACTION_SHARE_RESULT");
        registerReceiver(shareReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(shareReceiver);
        super.onDestroy();
    }
}
