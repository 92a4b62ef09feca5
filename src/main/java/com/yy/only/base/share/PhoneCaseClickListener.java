/*
 * Phone-case button handler for the DIY dialog. It dismisses the dialog first; then, only if a
 * share listener is set, it passes the theme id to shareImage and reports the click.
 */
package com.yy.only.base.share;

import android.view.View;

import com.yy.only.base.report.ReportHelper;

class PhoneCaseClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    PhoneCaseClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        if (dialog.listener != null) {
            String wallpaperId = dialog.themeId;
            dialog.listener.shareImage(wallpaperId);
            ReportHelper.reportDiyShareDialog();
        }
    }

}
