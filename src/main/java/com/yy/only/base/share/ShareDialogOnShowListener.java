/*
 * Runs each time the theme share dialog appears and resets it to its first screen. The main layout
 * is shown, and the upload form, progress and completion layouts are hidden, so a reopened dialog
 * does not keep showing an earlier upload step.
 */
package com.yy.only.base.share;

import android.content.DialogInterface;
import android.view.View;

class ShareDialogOnShowListener implements DialogInterface.OnShowListener {
    final ThemeShareDialog shareDialog;

    ShareDialogOnShowListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        shareDialog.mainLayout.setVisibility(View.VISIBLE);
        shareDialog.uploadLayout.setVisibility(View.GONE);
        shareDialog.uploadProgressLayout.setVisibility(View.GONE);
        shareDialog.uploadCompleteLayout.setVisibility(View.GONE);
    }
}
