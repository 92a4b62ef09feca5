/*
 * Dismisses the dialog it is attached to, whichever button was pressed.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final SecureQuetionActivity activity;

    DialogDismissListener2(SecureQuetionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
