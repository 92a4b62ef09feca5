/*
 * Runnable that resets the download dialog's progress to zero, if a dialog exists, and then starts
 * the task's typeface downloads for the given index and list.
 */
package com.yy.only.base.fragment;

import java.util.ArrayList;

class ThemeApplyRunnable implements Runnable {
    final ThemeViewPagerFragment.ThemeDownloadTask task;
    final int index;
    final ArrayList list;

    ThemeApplyRunnable(ThemeViewPagerFragment.ThemeDownloadTask task, int index, ArrayList list) {
        this.task = task;
        this.index = index;
        this.list = list;
    }

    @Override
    public void run() {
        if (task.dialog != null) {
            task.dialog.setProgress(0);
        }
        task.downloadTypefaces(index, list);
    }
}
