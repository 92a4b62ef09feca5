/*
 * Click handler that passes a tap straight to the theme share dialog's Facebook share; it keeps no
 * state besides the dialog reference.
 */
package com.yy.only.base.share;

import android.view.View;

class ShareActionClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareActionClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareToFacebook();
    }
}
