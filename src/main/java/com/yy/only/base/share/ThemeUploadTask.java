/*
 * Packs a DIY theme and starts its upload. The theme directory is zipped into its package file off
 * the main thread, then onPostExecute creates the upload request on the main thread.
 */
package com.yy.only.base.share;

import android.os.AsyncTask;

import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.ZipUtil;
import com.yy.only.diy.model.ThemeModel;

class ThemeUploadTask extends AsyncTask<Void, Void, Void> {

    final DiyShareDialog dialog;
    final String author;
    final String title;
    final String contactQq;

    ThemeUploadTask(DiyShareDialog dialog, String author, String title, String contactQq) {
        this.dialog = dialog;
        this.author = author;
        this.title = title;
        this.contactQq = contactQq;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ZipUtil.zip(StoragePaths.getThemePath(dialog.themeId), StoragePaths.getThemePackageFile(dialog.themeId), true);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // theme packed, upload
        ThemeModel theme = ThemeManager.getInstance().findThemeById(dialog.themeId);
        // The request is stored on the dialog so that dismissing can call f() on it and onFinish
        // can clear it. Progress and results go to the listener and callback created here.
        dialog.pendingRequest = ServerApi.uploadTheme(author, title, contactQq, theme, null, new ThemeUploadCallback(this), new UploadProgressListener(this));
    }

}
