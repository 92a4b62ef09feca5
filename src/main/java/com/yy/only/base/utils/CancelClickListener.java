/*
 * Click handler that cancels the dialog held in the given MessageDialog's dialog field whenever
 * the bound view is tapped.
 */
package com.yy.only.base.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    CancelClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.cancel();
    }
}
