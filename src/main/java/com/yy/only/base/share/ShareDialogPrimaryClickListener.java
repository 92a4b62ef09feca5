/*
 * Click handler that switches the theme share dialog to its upload form by calling
 * showUploadLayout; it holds only the dialog reference.
 */
package com.yy.only.base.share;

import android.view.View;

class ShareDialogPrimaryClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareDialogPrimaryClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.showUploadLayout();
    }
}
