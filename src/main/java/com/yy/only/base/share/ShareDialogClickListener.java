/*
 * Click handler that starts the theme share dialog's upload; the retry button on the failed-upload
 * view calls the same upload().
 */
package com.yy.only.base.share;

import android.view.View;

class ShareDialogClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareDialogClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.upload();
    }
}
