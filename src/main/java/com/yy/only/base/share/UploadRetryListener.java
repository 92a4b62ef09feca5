/*
 * Retry button on the upload error view; it calls upload() again, which re-reads the form fields
 * and zips the theme again.
 */
package com.yy.only.base.share;

import android.view.View;

class UploadRetryListener implements View.OnClickListener {

    final ThemeUploadCallback callback;

    UploadRetryListener(ThemeUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.task.dialog.upload();
    }

}
