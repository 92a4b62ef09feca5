/*
 * Runs when the share dialog closes. It calls f() on a pending request and drops it, empties the
 * three upload form fields, then forwards to the external dismiss listener, passing owner.dialog.
 */
package com.yy.only.base.share;

import android.content.DialogInterface;

class ThemeShareDismissListener implements DialogInterface.OnDismissListener {
    final ThemeShareDialog owner;

    ThemeShareDismissListener(ThemeShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface di) {
        if (owner.request != null) {
            owner.request.f();
            owner.request = null;
        }
        owner.authorEdit.setText("");
        owner.contactQqEdit.setText("");
        owner.titleEdit.setText("");

        if (owner.dismissListener != null) {
            owner.dismissListener.onDismiss(owner.dialog);
        }
    }
}
