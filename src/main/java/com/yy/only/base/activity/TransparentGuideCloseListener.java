package com.yy.only.base.activity;

import android.view.View;

/**
 * Click handler that dismisses the guide activity's dialog field on any click.
 */
class TransparentGuideCloseListener implements View.OnClickListener {
    final TransparentGuideAcivity activity;

    TransparentGuideCloseListener(TransparentGuideAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
