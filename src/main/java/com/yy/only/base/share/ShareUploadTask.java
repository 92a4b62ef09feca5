/*
 * AsyncTask that prepares and starts a theme upload with the name, description and tags it was
 * given. The theme folder is zipped on the background thread. Then onPostExecute, on the main
 * thread, looks up the theme and sends the upload request with a ShareUploadCallback and a
 * ShareUploadProgressListener.
 */
package com.yy.only.base.share;

import android.os.AsyncTask;

import com.yy.only.base.net.ServerApi;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.ZipUtil;
import com.yy.only.diy.model.ThemeModel;

class ShareUploadTask extends AsyncTask<Void, Void, Void> {
    final ThemeShareDialog shareDialog;
    final String themeName;
    final String themeDescription;
    final String themeTags;

    ShareUploadTask(ThemeShareDialog shareDialog, String themeName, String themeDescription,
                    String themeTags) {
        this.shareDialog = shareDialog;
        this.themeName = themeName;
        this.themeDescription = themeDescription;
        this.themeTags = themeTags;
    }

    protected Void doInBackground(Void... params) {
        // Packs the theme folder into its package file before uploading
        ZipUtil.zip(StoragePaths.getThemePath(shareDialog.themeId),
                StoragePaths.getThemePackageFile(shareDialog.themeId), true);
        return null;
    }

    protected void onPostExecute(Void result) {
        // The request is built only after the zip step has returned, so the upload never starts
        // while packing is still running.
        startUpload(result);
    }

    protected void startUpload(Void result) {
        ThemeModel theme = ThemeManager.getInstance().findThemeById(shareDialog.themeId);
        // The request is kept in the dialog's request field so other code can reach it;
        // ShareUploadCallback.onFinish sets it back to null.
        shareDialog.request = ServerApi.uploadTheme(themeName, themeDescription, themeTags, theme,
                null,
                new ShareUploadCallback(ShareUploadTask.this),
                new ShareUploadProgressListener(ShareUploadTask.this));
    }
}
