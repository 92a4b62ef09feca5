/*
 * Callback given to ServerApi.downloadWallpaper; when run, it saves the wallpaper to the album.
 */
package com.yy.only.base.share;

class ShareActionRunnable implements Runnable {

    final ShareDialog2 shareDialog;

    ShareActionRunnable(ShareDialog2 shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void run() {shareDialog.saveWallpaperToAlbum();}

}
