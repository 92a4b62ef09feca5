/*
 * Dialog button handler that only dismisses the dialog, the same for every button, since the which
 * argument is not read.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final android.app.Activity activity;

    DialogDismissListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
