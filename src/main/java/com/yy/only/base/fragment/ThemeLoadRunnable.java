/*
 * Runnable that starts the task's chained typeface download from the beginning, with offset 0 and
 * list position 0, passing its index field as the total.
 */
package com.yy.only.base.fragment;

import java.util.ArrayList;

class ThemeLoadRunnable implements Runnable {
    final ThemeViewPagerFragment.ThemeDownloadTask task;
    final int index;
    final ArrayList list;

    ThemeLoadRunnable(ThemeViewPagerFragment.ThemeDownloadTask task, int index, ArrayList list) {
        this.task = task;
        this.index = index;
        this.list = list;
    }

    @Override
    public void run() {
        task.downloadNextTypeface(index, 0, list, 0);
    }
}
