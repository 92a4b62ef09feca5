/*
 * Cancel button on the upload error view; it dismisses the whole DIY dialog rather than returning
 * to the form.
 */
package com.yy.only.base.share;

import android.view.View;

class UploadCancelListener implements View.OnClickListener {

    final ThemeUploadCallback callback;

    UploadCancelListener(ThemeUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.task.dialog.dismissDialog();
    }

}
