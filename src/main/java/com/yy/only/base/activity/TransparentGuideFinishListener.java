/*
 * Dismiss handler that ends the guide activity when its dialog goes away, by any path that
 * dismisses it.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

class TransparentGuideFinishListener implements DialogInterface.OnDismissListener {
    final TransparentGuideAcivity activity;

    TransparentGuideFinishListener(TransparentGuideAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
