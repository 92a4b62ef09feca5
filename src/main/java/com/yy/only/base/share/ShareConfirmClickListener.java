/*
 * Click handler for the confirm button. The dialog is always dismissed first. Only when a listener
 * is set does that listener get the theme id, and only then is the share reported.
 */
package com.yy.only.base.share;

import android.view.View;

import com.yy.only.base.report.ReportHelper;

class ShareConfirmClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareConfirmClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.dismissDialog();
        if (shareDialog.listener != null) {
            String themeId = shareDialog.themeId;
            shareDialog.listener.shareImage(themeId);
            ReportHelper.reportDiyShareDialog();
        }
    }
}
