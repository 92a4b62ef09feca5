/*
 * Click handler that calls DiyActivity.switchToFreeMode, whichever view was clicked.
 */
package com.yy.only.base.activity;

import android.view.View;

class DiyRefreshClickListener implements View.OnClickListener {
    final DiyActivity activity;

    DiyRefreshClickListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchToFreeMode();
    }
}
