/*
 * Runnable that, when run, calls AppDownloadManager.scheduleDownloads for its owner with the flag
 * set to true.
 */
package com.yy.only.base.manager;

class DelayedStartTask implements Runnable {
    final AppDownloadManager owner;

    DelayedStartTask(AppDownloadManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        AppDownloadManager.scheduleDownloads(owner, true);
    }
}
