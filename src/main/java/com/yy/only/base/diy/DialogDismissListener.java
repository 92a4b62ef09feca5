/*
 * Negative-button handler for the dialog built by PositionDialogRunnable; it only closes the
 * dialog and leaves the element as it was.
 */
package com.yy.only.base.diy;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final PositionDialogRunnable owner;

    DialogDismissListener(PositionDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
