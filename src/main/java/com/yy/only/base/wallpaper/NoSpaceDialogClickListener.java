/*
 * Handles the no-space dialog's only button by dismissing the shared dialog and dropping the
 * static reference to it.
 */
package com.yy.only.base.wallpaper;

import android.content.DialogInterface;

class NoSpaceDialogClickListener implements DialogInterface.OnClickListener {
    final NoSpaceLeftListener listener;

    NoSpaceDialogClickListener(NoSpaceLeftListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoSpaceLeftListener.sDialog.dismiss();
        // Cleared here as well as in the dismiss listener, so the reference is gone as soon as the
        // click returns.
        NoSpaceLeftListener.sDialog = null;
    }
}
