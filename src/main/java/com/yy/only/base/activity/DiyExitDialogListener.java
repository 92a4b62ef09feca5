/*
 * Dialog button handler that dismisses the dialog and then leaves the DIY activity through its
 * finishWithResult method.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

class DiyExitDialogListener implements DialogInterface.OnClickListener {


    final DiyActivity activity;

    DiyExitDialogListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finishWithResult();
    }

}
