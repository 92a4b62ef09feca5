/*
 * Caches app icons loaded by Picasso. Each instance is tied to one AppModel. On success the bitmap
 * is stored in the DownloadService icon cache under the app's package name. On success or failure
 * the target removes itself from the service's pending targets.
 */
package com.yy.only.base.service;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.yy.only.base.ad.model.AppModel;

class AppIconTarget implements Target {
    final DownloadService downloadService;

    final AppModel appModel;

    AppIconTarget(DownloadService downloadService, AppModel appModel) {
        this.downloadService = downloadService;
        this.appModel = appModel;
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // Keyed by package name, so a later load for the same package replaces the earlier bitmap.
        this.downloadService.iconCache.put(appModel.getPackageName(), bitmap);
        this.downloadService.pendingTargets.remove(this);
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        this.downloadService.pendingTargets.remove(this);
    }
}
