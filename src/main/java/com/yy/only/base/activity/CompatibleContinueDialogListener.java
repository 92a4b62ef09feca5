/*
 * Dialog button handler that only cancels the dialog, so the user stays on the settings screen to
 * keep granting permissions.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

class CompatibleContinueDialogListener implements DialogInterface.OnClickListener {


    final CompatibleSettingClickListener owner;

    CompatibleContinueDialogListener(CompatibleSettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
