/*
 * Handles the share-report reply for ActivityWebViewActivity. On success it calls the page's
 * JavaScript onShareSuccess; on failure it resends through reportShare while the receiver's
 * retryCount is positive.
 */
package com.yy.only.base.activity;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.utils.DebugLog;

import org.json.JSONObject;

class ShareCallback extends com.duowan.mobile.netroid.o {
    final ActivityWebViewActivity.ShareResultReceiver owner;

    ShareCallback(ActivityWebViewActivity.ShareResultReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        showShareSuccess((JSONObject) result);
    }

    
    public void showShareSuccess(JSONObject result) {
        owner.activity.webView.loadUrl("javascript:onShareSuccess();");
        DebugLog.info("share success:" + result.toString());
    }

    @Override
    public void onError(NetroidError error) {
        // Example: a retryCount of 2 allows two resends, after which errors are only logged.
        if (owner.retryCount > 0) {
            --owner.retryCount;
            owner.reportShare();
        }
        DebugLog.info("share error:" + error.toString());
    }
}
