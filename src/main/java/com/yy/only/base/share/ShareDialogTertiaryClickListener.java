/*
 * Click handler that only dismisses the theme share dialog; no share or upload is started from
 * this button.
 */
package com.yy.only.base.share;

import android.view.View;

class ShareDialogTertiaryClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareDialogTertiaryClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.dismissDialog();
    }
}
