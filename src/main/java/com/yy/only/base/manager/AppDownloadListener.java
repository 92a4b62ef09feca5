/*
 * Reacts to the outcome of one app download by recording the app's state in the manager's shared
 * maps, keyed by package name, and telling the manager's registered state listeners. On success it
 * also hands the app to the manager for installation. Listeners hear success, failure or progress
 * only while a task entry for the package is still in downloadTasks. Success and error both remove
 * that entry at the end, so progress reported after either of them no longer reaches listeners;
 * onFinish also clears the stored progress.
 */
package com.yy.only.base.manager;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.ad.model.AppModel;
import com.yy.only.base.report.ReportHelper;
import com.yy.only.base.utils.DebugLog;

import java.util.Iterator;

/**
 * Bound to one manager and one app for its whole life; every callback looks up the manager's maps
 * by this app's package name.
 */
class AppDownloadListener extends com.duowan.mobile.netroid.o {
    final AppDownloadManager manager;
    final AppModel app;

    AppDownloadListener(AppDownloadManager downloadManager, AppModel appModel) {
        super();
        manager = downloadManager;
        app = appModel;
    }

    @Override
    public void onSuccess(Object response) {
        onDownloadSuccess((Void) response);
    }

    /**
     * Reports the success first, then records state 2, notifies listeners, drops the task entry
     * and finally asks the manager to install the app.
     */
    public void onDownloadSuccess(Void response) {
        ReportHelper.reportAppDownloadSucc(app);
        // The task object is only tested for null; it decides whether listeners are notified and
        // nothing else.
        com.duowan.mobile.netroid.toolbox.d.a_2 task = (com.duowan.mobile.netroid.toolbox.d.a_2) manager.downloadTasks.get(app.getPackageName());
        // The state is written whether or not a task entry exists, so it is recorded even for a
        // download the manager no longer tracks.
        manager.appStates.put(app.getPackageName(), 2);
        if (task != null) {
            Iterator iterator = manager.appStateListeners.iterator();
            while (iterator.hasNext()) {
                AppDownloadManager.AppStateListener listener = (AppDownloadManager.AppStateListener) iterator.next();
                listener.onAppDownloaded(app);
            }
        }
        manager.downloadTasks.remove(app.getPackageName());
        // Installation is requested even when no task entry was found and no listener was told.
        manager.installApp(app);
    }

    @Override
    public void onError(NetroidError e) {
        DebugLog.error(e.getMessage());
        // State 4 is written before the task lookup, so the failure is recorded even without a
        // task entry; the error message is only logged.
        manager.appStates.put(app.getPackageName(), 4);
        com.duowan.mobile.netroid.toolbox.d.a_2 task = (com.duowan.mobile.netroid.toolbox.d.a_2) manager.downloadTasks.get(app.getPackageName());
        if (task != null) {
            Iterator iterator = manager.appStateListeners.iterator();
            while (iterator.hasNext()) {
                AppDownloadManager.AppStateListener listener = (AppDownloadManager.AppStateListener) iterator.next();
                listener.onAppDownloadFailed(app);
            }
        }
        // Removing the entry after notifying means later progress callbacks for this package find
        // no task and stay silent.
        manager.downloadTasks.remove(app.getPackageName());
    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize) {
        com.duowan.mobile.netroid.toolbox.d.a_2 task = (com.duowan.mobile.netroid.toolbox.d.a_2) manager.downloadTasks.get(app.getPackageName());
        if (task != null) {
            Iterator itor = manager.appStateListeners.iterator();
            while (itor.hasNext()) {
                final AppDownloadManager.AppStateListener listener = (AppDownloadManager.AppStateListener) itor.next();
                // Percentage in float, truncated by the int cast: 512 of 2048 bytes gives 25.0 and
                // then 25. A fileSize of 0 gives Infinity or NaN, which the cast turns into
                // Integer.MAX_VALUE or 0. The value is computed and stored once per listener, so
                // with no listeners nothing is stored.
                float progress = ((float) downloadedSize * 100.0f) / ((float) fileSize);
                manager.downloadProgress.put(app.getPackageName(), (int) progress);
                listener.onAppDownloadProgress(app, (int) progress);
            }
        }
    }

    @Override
    public void onFinish() {
        // Clears both the task entry and the stored percentage, so a later query for this package
        // finds neither.
        manager.downloadTasks.remove(app.getPackageName());
        manager.downloadProgress.remove(app.getPackageName());
    }
}
