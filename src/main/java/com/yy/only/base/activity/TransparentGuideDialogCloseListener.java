/*
 * Click handler that dismisses the guide activity's dialog, doing the same as
 * TransparentGuideCloseListener.
 */
package com.yy.only.base.activity;

import android.view.View;

class TransparentGuideDialogCloseListener implements View.OnClickListener {
    final TransparentGuideAcivity activity;

    TransparentGuideDialogCloseListener(TransparentGuideAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
