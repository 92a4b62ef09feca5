/*
 * Turns a view click into a DialogInterface click on the MessageDialog's dialog. It always reports
 * BUTTON_POSITIVE, whichever view was tapped. A null listener makes the click do nothing, and the
 * dialog is not dismissed here.
 */
package com.yy.only.base.utils;

import android.content.DialogInterface;
import android.view.View;

class DialogButtonClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    final DialogInterface.OnClickListener listener;

    DialogButtonClickListener(MessageDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(dialog.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
