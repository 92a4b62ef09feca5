/*
 * Routes a view click to DiyActivity.onBackPressed, so the button acts exactly like the system
 * back key.
 */
package com.yy.only.base.activity;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final DiyActivity activity;

    BackPressClickListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
