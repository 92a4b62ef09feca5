/*
 * Clears NoSpaceLeftListener's shared dialog reference when that dialog is dismissed, so the next
 * no-space error builds a new dialog instead of reusing a closed one.
 */
package com.yy.only.base.wallpaper;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final NoSpaceLeftListener listener;

    DialogDismissListener(NoSpaceLeftListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        NoSpaceLeftListener.sDialog = null;
    }
}
