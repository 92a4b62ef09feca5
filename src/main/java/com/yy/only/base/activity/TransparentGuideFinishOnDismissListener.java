/*
 * Ties the guide activity's lifetime to its dialog: each dismissal of the dialog finishes the
 * activity.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

class TransparentGuideFinishOnDismissListener implements DialogInterface.OnDismissListener {
    final TransparentGuideAcivity activity;

    TransparentGuideFinishOnDismissListener(TransparentGuideAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
