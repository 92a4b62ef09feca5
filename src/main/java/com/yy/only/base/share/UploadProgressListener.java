/*
 * Receives upload progress from the network library and posts each update to the dialog's handler,
 * so the TextView changes on that handler's thread.
 */
package com.yy.only.base.share;

class UploadProgressListener implements com.duowan.mobile.netroid.d.c {

    final ThemeUploadTask task;

    UploadProgressListener(ThemeUploadTask task) {
        this.task = task;
    }

    @Override
    public void a(final long transferredBytes, final long totalSize) {
        task.dialog.handler.post(new ProgressUpdateRunnable(this, transferredBytes, totalSize));
    }

}
