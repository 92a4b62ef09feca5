/*
 * Click handler that calls FeedbackActivity.hideOptions, the same action
 * FeedbackReloadClickListener takes.
 */
package com.yy.only.base.activity;

import android.view.View;

class FeedbackRetryClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackRetryClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideOptions();
    }
}
