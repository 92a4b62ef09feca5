/*
 * Click listener that calls finish on its stored activity on every click, whichever view was
 * clicked, just as ActivityExitClickListener does.
 */
package com.yy.only.base.view;

import android.app.Activity;
import android.view.View;

final class ActivityFinishClickListener implements View.OnClickListener {
    final Activity activity;

    ActivityFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
