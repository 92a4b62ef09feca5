/*
 * Runnable that closes the task's download dialog when one exists; with no dialog it does nothing.
 */
package com.yy.only.base.fragment;

class ThemeDismissRunnable implements Runnable {
    final ThemeViewPagerFragment.ThemeDownloadTask task;

    ThemeDismissRunnable(ThemeViewPagerFragment.ThemeDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.dialog != null) {
            task.dialog.dismiss();
        }
    }
}
