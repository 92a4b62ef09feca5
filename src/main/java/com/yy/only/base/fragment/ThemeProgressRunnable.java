/*
 * Runnable that calls downloadNextTypeface with the total, offset, list and index captured at
 * construction, so the chain continues from that same point whenever it runs.
 */
package com.yy.only.base.fragment;

import java.util.ArrayList;

class ThemeProgressRunnable implements Runnable {
    final ThemeViewPagerFragment.ThemeDownloadTask task;
    final int total;
    final int offset;
    final ArrayList list;
    final int index;

    ThemeProgressRunnable(ThemeViewPagerFragment.ThemeDownloadTask task, int total, int offset, ArrayList list, int index) {
        this.task = task;
        this.total = total;
        this.offset = offset;
        this.list = list;
        this.index = index;
    }

    @Override
    public void run() {
        task.downloadNextTypeface(total, offset, list, index);
    }
}
