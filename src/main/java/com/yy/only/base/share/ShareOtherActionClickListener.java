/*
 * Click handler that passes the tap to the theme share dialog's Twitter share; it keeps only the
 * dialog reference.
 */
package com.yy.only.base.share;

import android.view.View;

class ShareOtherActionClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareOtherActionClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareToTwitter();
    }
}
