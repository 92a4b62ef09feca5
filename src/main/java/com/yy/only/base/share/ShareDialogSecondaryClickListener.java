/*
 * Click handler that passes the tap to the theme share dialog's QQ share; it keeps no state
 * besides the dialog reference.
 */
package com.yy.only.base.share;

import android.view.View;

class ShareDialogSecondaryClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareDialogSecondaryClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareThemeToQQ();
    }
}
