/*
 * Click listener that finishes the activity it was built with whenever the view it is attached to
 * is clicked.
 */
package com.yy.only.base.view;

import android.app.Activity;
import android.view.View;

final class ActivityExitClickListener implements View.OnClickListener {
    final Activity activity;

    ActivityExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
