/*
 * Dialog button handler that dismisses the dialog, resets verification when lockAfterVerify is
 * set, and then finishes FingerPrintActivity.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

class FingerPrintDismissListener implements DialogInterface.OnClickListener {
    final FingerPrintActivity activity;

    FingerPrintDismissListener(FingerPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.lockAfterVerify) {
            activity.resetVerify();
        }
        activity.finish();
    }
}
