/*
 * Receives the server reply to a feedback submission and only logs it: the String result on
 * success, the error message on failure.
 */
package com.yy.only.base.activity;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.utils.DebugLog;

class FeedbackCallback extends com.duowan.mobile.netroid.o {
    final FeedbackSubmitListener owner;

    FeedbackCallback(FeedbackSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a String; any other type makes this cast throw ClassCastException.
        showFeedbackResult((String) result);
    }

    
    public void showFeedbackResult(String result) {
        if (result != null) {
            DebugLog.info(result);
        }
    }

    @Override
    public void onError(NetroidError error) {
        if (error != null) {
            DebugLog.error(error.getMessage());
        }
    }
}
