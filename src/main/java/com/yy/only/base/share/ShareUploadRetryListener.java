/*
 * Retry button on the failed-upload view; it calls the dialog's upload() again through the
 * callback's task.
 */
package com.yy.only.base.share;

import android.view.View;

class ShareUploadRetryListener implements View.OnClickListener {
    final ShareUploadCallback callback;

    ShareUploadRetryListener(ShareUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.task.shareDialog.upload();
    }
}
