/*
 * Applies one upload progress callback to the progress TextView; it runs on the dialog's handler.
 */
package com.yy.only.base.share;

import android.widget.TextView;

import com.yy.only.base.R;

class ProgressUpdateRunnable implements Runnable {

    final UploadProgressListener listener;
    final long current;
    final long total;

    ProgressUpdateRunnable(UploadProgressListener listener, long current, long total) {
        this.listener = listener;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        TextView progress = (TextView) listener.task.dialog.progressLayout.findViewById(R.id.progress);
        // The percent is current*100/total in long arithmetic, never lower than what is already
        // shown. For example, 512 of 2048 gives 25, and a later 400 of 2048 (19) leaves it at 25.
        listener.task.dialog.progressPercent = (int) Math.max(listener.task.dialog.progressPercent, current * 100 / total);
        progress.setText(listener.task.dialog.progressPercent + "%");
    }

}
