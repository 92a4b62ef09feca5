/*
 * Handles the user cancelling the download dialog. It marks the task cancelled so later download
 * callbacks are ignored, aborts any typeface request in flight, and moves the state machine to
 * state 11.
 */
package com.yy.only.base.fragment;

import android.content.DialogInterface;

class ThemeCancelListener implements DialogInterface.OnCancelListener {
    final ThemeViewPagerFragment.ThemeDownloadTask task;

    ThemeCancelListener(ThemeViewPagerFragment.ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancelled = true;
        // A null request means no font download is running, so there is nothing to abort.
        if (task.typefaceRequest != null) {
            task.typefaceManager.cancelDownload(task.currentTypefaceId);
            task.typefaceRequest = null;
        }
        task.state = 11;
        task.runStateMachine();
    }
}
