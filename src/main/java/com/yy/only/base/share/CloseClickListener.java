/*
 * Handles the DIY share dialog's close button: each click calls the dialog's dismissDialog,
 * whichever panel is showing.
 */
package com.yy.only.base.share;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    CloseClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }

}
