/*
 * Runnable posted by the progress listener. It writes the upload percentage into the progress text
 * view and keeps the highest value seen in the dialog's shared progress field.
 */
package com.yy.only.base.share;

import android.widget.TextView;

import com.yy.only.base.R;

class ShareUploadProgressUpdater implements Runnable {
    final ShareUploadProgressListener listener;
    final long completed;
    final long total;

    ShareUploadProgressUpdater(ShareUploadProgressListener listener, long completed, long total) {
        this.listener = listener;
        this.completed = completed;
        this.total = total;
    }

    @Override
    public void run() {
        TextView progressView = (TextView) listener.task.shareDialog.uploadProgressLayout
                .findViewById(R.id.progress);
        // The shown percentage never goes backwards
        listener.task.shareDialog.progress = (int) Math.max(listener.task.shareDialog.progress,
                completed * 100 / total);
        // The value comes from completed * 100 / total in long arithmetic, so 512 of 2048 shows
        // 25% and 2047 of 2048 shows 99%; total is expected to be positive because it is the
        // divisor.
        progressView.setText(listener.task.shareDialog.progress + "%");
    }
}
