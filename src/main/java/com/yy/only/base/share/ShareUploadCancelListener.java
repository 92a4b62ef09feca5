/*
 * Cancel button on the failed-upload view; it reaches the dialog through the callback's task and
 * dismisses it.
 */
package com.yy.only.base.share;

import android.view.View;

class ShareUploadCancelListener implements View.OnClickListener {
    final ShareUploadCallback callback;

    ShareUploadCancelListener(ShareUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.task.shareDialog.dismissDialog();
    }
}
