package com.yy.only.base.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the dialog and then finishes the splash activity, ignoring
 * which button was pressed.
 */
class SplashExitDialogListener implements DialogInterface.OnClickListener {
    final SplashActivityBase activity;

    SplashExitDialogListener(SplashActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
