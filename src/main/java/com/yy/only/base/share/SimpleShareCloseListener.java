/*
 * Close button of the simple share dialog; it dismisses the underlying Dialog without sharing
 * anything.
 */
package com.yy.only.base.share;

import android.view.View;

class SimpleShareCloseListener implements View.OnClickListener {
    final SimpleShareDialog simpleShareDialog;

    SimpleShareCloseListener(SimpleShareDialog simpleShareDialog) {
        this.simpleShareDialog = simpleShareDialog;
    }

    @Override
    public void onClick(View v) {
        simpleShareDialog.dialog.dismiss();
    }
}
