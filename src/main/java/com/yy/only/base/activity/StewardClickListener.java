/*
 * Click handler on the feedback screen that starts AutoFixActivity with false, reports a
 * stewardSettingClickCount event, and finishes FeedbackActivity.
 */
package com.yy.only.base.activity;

import android.view.View;

import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.report.ReportHelper;

class StewardClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    StewardClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AutoFixActivity.start(false);
        ReportHelper.reportEvent("stewardSettingClickCount");
        activity.finish();
    }
}
