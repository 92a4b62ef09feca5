/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.yy.only.base.diy;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ShowPositionDialogTask owner;

    DismissDialogListener(ShowPositionDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
