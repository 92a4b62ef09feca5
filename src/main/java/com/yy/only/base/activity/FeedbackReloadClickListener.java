/*
 * Click handler that calls FeedbackActivity.hideOptions, the same action
 * FeedbackRetryClickListener takes.
 */
package com.yy.only.base.activity;

import android.view.View;

class FeedbackReloadClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackReloadClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideOptions();
    }
}
