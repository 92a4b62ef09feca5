/*
 * Unpacks a downloaded typeface archive on a background thread, then publishes the outcome on the
 * main thread through the owning DownloadCallback's TypefaceManager. The temporary path is
 * extracted to the typeface's app file. An empty or null result counts as failure; otherwise the
 * entry is marked finished and its listeners are told.
 */
package com.yy.only.base.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

class PostDownloadTask extends AsyncTask<String, Integer, String> {
    final DownloadCallback callback;

    PostDownloadTask(final DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(final String... params) {
        final String path = processFile(params);
        return path;
    }

    protected String processFile(final String... params) {
        final String tmpPath = params[0];
        final String path = TypefaceManager.extractTypefaceZip(tmpPath, TypefaceManager.getAppFile(callback.id));
        return path;
    }

    @Override
    protected void onPostExecute(final String path) {
        applyResult(path);
    }

    protected void applyResult(final String path) {
        // A null or empty path from extraction is the only failure signal, and it is passed to
        // notifyDownloadFailed.
        if (TextUtils.isEmpty(path)) {
            callback.cache.notifyDownloadFailed(callback.id);
        } else {
            final int index = callback.cache.indexOfId(callback.id);
            // If the id is no longer in the list, processing ends here without updating state or
            // notifying anyone.
            if (index == -1) {
                return;
            }
            // Entry state is updated and a save is scheduled before listeners are notified, so a
            // listener that reads localPath sees the new path.
            callback.cache.allTypefaces.get(index).info.localPath = path;
            callback.cache.allTypefaces.get(index).downloading = false;
            callback.cache.allTypefaces.get(index).downloadRequest = null;

            callback.cache.scheduleSave();
            callback.cache.allTypefaces.get(index).progress = 100;

            // Each listener gets a final onProgress of 100 and then onComplete. Working on a copy
            // lets listeners change callbacks while they are being notified.
            final ArrayList<TypefaceManager.DownloadListener> listeners = new ArrayList<TypefaceManager.DownloadListener>();
            listeners.addAll(callback.cache.allTypefaces.get(index).callbacks);
            for (final TypefaceManager.DownloadListener listener : listeners) {
                listener.onProgress(callback.id, callback.cache.allTypefaces.get(index).progress);
                listener.onComplete(callback.id);
            }
            // Listeners are dropped once notified, so a later download of the same id needs new
            // registrations.
            callback.cache.allTypefaces.get(index).callbacks.clear();
        }
    }

}
