/*
 * Reports a "close_other_lock" event, opens CloseOtherLockScreenEntryActivity, and finishes
 * FeedbackActivity so that pressing back from the new screen does not return to the feedback form.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.view.View;

import com.yy.only.base.report.ReportHelper;

class CloseOtherLockClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    CloseOtherLockClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ReportHelper.reportEvent("close_other_lock");
        Intent intent = new Intent(activity, CloseOtherLockScreenEntryActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
