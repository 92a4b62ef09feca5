/*
 * Dialog button handler that dismisses the dialog and then finishes the settings activity, which
 * it reaches through the owning click listener.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

class CompatibleQuitDialogListener implements DialogInterface.OnClickListener {


    final CompatibleSettingClickListener owner;

    CompatibleQuitDialogListener(CompatibleSettingClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.finish();
    }

}
