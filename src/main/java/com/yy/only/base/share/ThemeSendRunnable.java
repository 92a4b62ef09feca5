/*
 * Download callback from loginThenSendTheme; when run, it sends the wallpaper file.
 */
package com.yy.only.base.share;

class ThemeSendRunnable implements Runnable {

    final ShareDialog2 shareDialog;

    ThemeSendRunnable(ShareDialog2 shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void run() {shareDialog.sendThemeFile();}

}
