/*
 * Closes the dialog it is attached to and leaves the host activity running.
 */
package com.yy.only.base.accessibility;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AutoFixActivity host;
    DismissClickListener(AutoFixActivity autoFixActivity) {
        host = autoFixActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
