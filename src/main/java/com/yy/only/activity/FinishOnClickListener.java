/*
 * Click listener that calls finish on the activity it was built with; CmGameInfoActivity attaches
 * it to its back button.
 */
package com.yy.only.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final CmGameInfoActivity activity;

    FinishOnClickListener(CmGameInfoActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
