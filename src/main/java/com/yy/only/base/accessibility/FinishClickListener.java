/*
 * Dismisses the dialog and then finishes the host activity, so this choice closes the whole
 * auto-fix screen.
 */
package com.yy.only.base.accessibility;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final AutoFixActivity host;
    FinishClickListener(AutoFixActivity autoFixActivity) {
        host = autoFixActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        host.finish();
    }
}
