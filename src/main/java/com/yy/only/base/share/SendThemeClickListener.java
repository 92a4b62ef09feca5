/*
 * Click handler for the DIY dialog's send-theme button; it delegates entirely to the dialog's
 * checkInstallAndShareTheme.
 */
package com.yy.only.base.share;

import android.view.View;

class SendThemeClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    SendThemeClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.checkInstallAndShareTheme();
    }

}
