/*
 * Upload button on the form; it calls upload(), which reads the fields and starts packing and
 * uploading.
 */
package com.yy.only.base.share;

import android.view.View;

class UploadClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    UploadClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.upload();
    }

}
