/*
 * Finishes the guide activity once the dialog it is registered on is dismissed, so closing the
 * dialog closes the screen.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

class TransparentGuideDismissListener implements DialogInterface.OnDismissListener {
    final TransparentGuideAcivity activity;

    TransparentGuideDismissListener(TransparentGuideAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
