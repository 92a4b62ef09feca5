/*
 * Upload progress listener. Each call to a with completed and total counts is posted to the
 * dialog's handler, so the view update runs on that handler's thread.
 */
package com.yy.only.base.share;

class ShareUploadProgressListener implements com.duowan.mobile.netroid.d.c {
    final ShareUploadTask task;

    ShareUploadProgressListener(ShareUploadTask task) {
        this.task = task;
    }

    @Override
    public void a(long completed, long total) {
        task.shareDialog.handler.post(new ShareUploadProgressUpdater
                (ShareUploadProgressListener.this, completed, total));
    }
}
