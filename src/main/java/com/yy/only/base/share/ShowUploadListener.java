/*
 * Opens the upload form from the DIY dialog's main upload button by calling showUploadForm.
 */
package com.yy.only.base.share;

import android.view.View;

class ShowUploadListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    ShowUploadListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showUploadForm();
    }

}
