/*
 * Chooses the opening panel each time the DIY share dialog is shown. If requestUpload was called
 * beforehand it opens the upload form. Otherwise it shows the main share panel, hides the other
 * three and resets the complete-panel title to the share-theme text.
 */
package com.yy.only.base.share;

import android.content.DialogInterface;
import android.view.View;

import com.yy.only.base.R;

class DiyShowListener implements DialogInterface.OnShowListener {

    final DiyShareDialog dialog;

    DiyShowListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (!this.dialog.uploadRequested) {
            this.dialog.mainLayout.setVisibility(View.VISIBLE);
            this.dialog.uploadLayout.setVisibility(View.GONE);
            this.dialog.progressLayout.setVisibility(View.GONE);
            this.dialog.completeLayout.setVisibility(View.GONE);
            this.dialog.completeTitle.setText(R.string.diy_share_theme_title);
        } else {
            this.dialog.showUploadForm();
        }
    }

}
