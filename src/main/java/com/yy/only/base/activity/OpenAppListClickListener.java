/*
 * Starts AppListActivity on click; the listener keeps MyActivity only as the context for the
 * launch.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.view.View;

class OpenAppListClickListener implements View.OnClickListener {
    final MyActivity activity;

    OpenAppListClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AppListActivity.class));
    }
}
