/*
 * Callback given to downloadWallpaper by shareTheme. When run, it hands the wallpaper id to
 * shareFile, and does nothing if no listener is set.
 */
package com.yy.only.base.share;

class ShareCallbackRunnable implements Runnable {

    final ShareDialog2 shareDialog;

    ShareCallbackRunnable(ShareDialog2 shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void run() {
        if (shareDialog.listener != null) {
            shareDialog.listener.shareFile(shareDialog.wallpaperId);
        }
    }

}
