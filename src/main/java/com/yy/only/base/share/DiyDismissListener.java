/*
 * Cleans up when the DIY share dialog closes. It calls f() on any upload request still held and
 * clears it. It blanks the three upload fields so a reopened form starts empty. Then it forwards
 * the event to the dialog's own dismiss listener, if one is set.
 */
package com.yy.only.base.share;

import android.content.DialogInterface;

class DiyDismissListener implements DialogInterface.OnDismissListener {

    final DiyShareDialog dialog;

    DiyDismissListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.pendingRequest != null) {
            this.dialog.pendingRequest.f();
            this.dialog.pendingRequest = null;
        }

        this.dialog.authorEdit.setText("");
        this.dialog.contactQqEdit.setText("");
        this.dialog.titleEdit.setText("");

        if (this.dialog.dismissListener != null) {
            this.dialog.dismissListener.onDismiss(this.dialog.dialog);
        }
    }

}
