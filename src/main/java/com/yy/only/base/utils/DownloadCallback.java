/*
 * Receives download events for one typeface, identified by id, while it is fetched to tmpPath.
 * Progress updates go to the matching entry in TypefaceManager.allTypefaces and to that entry's
 * listeners. Success hands tmpPath to a PostDownloadTask for unpacking, and errors are reported
 * through notifyDownloadFailed.
 */
package com.yy.only.base.utils;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

import java.util.ArrayList;

class DownloadCallback extends Listener<Void> {
    final TypefaceManager cache;
    final int id;
    final String tmpPath;

    DownloadCallback(final TypefaceManager cache, final int id, final String tmpPath) {
        this.cache = cache;
        this.id = id;
        this.tmpPath = tmpPath;
    }

    @Override
    public void onSuccess(final Void response) {
        startPostTask(response);
    }

    public void startPostTask(Void response) {
        new PostDownloadTask(this).execute(tmpPath);
    }

    @Override
    public void onProgressChange(final long fileSize, final long downloadedSize) {
        final int index = cache.indexOfId(id);
        if (index == -1) {
            return;
        }
        // For example, 512 of 1024 bytes gives 50. A fileSize of 0 makes the float division
        // infinite or NaN, and the int cast turns these into Integer.MAX_VALUE (clamped to 95
        // below) or 0.
        int progress = (int) ((float) downloadedSize / (float) fileSize * 100);
        // the last part is reserved for unpacking
        if (progress >= 95) {
            progress = 95;
        }
        cache.allTypefaces.get(index).progress = progress;
        // Listeners are looped over a copy, so one can remove itself from callbacks during
        // onProgress without changing the list being iterated.
        final ArrayList<TypefaceManager.DownloadListener> listeners = new ArrayList<TypefaceManager.DownloadListener>();
        listeners.addAll(cache.allTypefaces.get(index).callbacks);
        for (final TypefaceManager.DownloadListener callback : listeners) {
            callback.onProgress(id, progress);
        }
    }

    @Override
    public void onError(final NetroidError error) {
        cache.notifyDownloadFailed(id);
    }
}
