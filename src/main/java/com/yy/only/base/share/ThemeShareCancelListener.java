/*
 * Cancel button of the second theme share dialog; it calls cancel rather than dismiss, so any
 * cancel listener set on the Dialog would run.
 */
package com.yy.only.base.share;

import android.view.View;

class ThemeShareCancelListener implements View.OnClickListener {
    final ThemeShareDialog2 dialog;

    ThemeShareCancelListener(ThemeShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.cancel();
    }
}
