/*
 * Click handler that calls openFeedback on the held entry activity, whichever view was clicked.
 */
package com.yy.only.base.activity;

import android.view.View;

class CloseLockEntryClickListener implements View.OnClickListener {


    final CloseOtherLockScreenEntryActivity activity;
    CloseLockEntryClickListener(CloseOtherLockScreenEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFeedback();
    }

}
