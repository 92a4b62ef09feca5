/*
 * Single click handler for every ShareDialog2 button; it dispatches on the identity of the clicked
 * view, and clicks from any other view do nothing.
 */
package com.yy.only.base.share;

import android.view.View;

import com.yy.only.base.report.ReportHelper;

class ShareDialogClickListener2 implements View.OnClickListener {

    final ShareDialog2 shareDialog;

    ShareDialogClickListener2(ShareDialog2 shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        if (v == shareDialog.wechatTimelineBtn) {
            shareDialog.shareWallpaperToWeChat(WeChatShare.sceneTimeline);
        } else if (v == shareDialog.wechatBtn) {
            shareDialog.shareWallpaperToWeChat(WeChatShare.sceneSession);
        } else if (v == shareDialog.qzoneBtn) {
            shareDialog.shareWallpaperToQQ();
        } else if (v == shareDialog.wechat2Btn) {
            // The second WeChat button shares to the same session scene as wechatBtn.
            shareDialog.shareWallpaperToWeChat(WeChatShare.sceneSession);
        } else if (v == shareDialog.facebookBtn) {
            shareDialog.shareToFacebook();
        } else if (v == shareDialog.twitterBtn) {
            shareDialog.shareToTwitter();
        } else if (v == shareDialog.snapshotBtn) {
            // Wallpapers not yet in the account sync are fetched first; the save then runs from
            // the download callback.
            if (!shareDialog.isLoggedIn()) {
                shareDialog.loginThenShowShare();
            } else {
                shareDialog.saveWallpaperToAlbum();
            }
        } else if (v == shareDialog.themeSendBtn) {
            if (!shareDialog.isLoggedIn()) {
                shareDialog.loginThenSendTheme();
            } else {
                shareDialog.sendThemeFile();
            }
        } else if (v == shareDialog.closeBtn) {
            shareDialog.dismissDialog();
        } else if (v == shareDialog.phoneCaseBtn) {
            // The dialog closes before shareTheme runs, and the report is sent whether or not a
            // share listener exists.
            shareDialog.dismissDialog();
            shareDialog.shareTheme();
            ReportHelper.reportDiyShareDialog();
        }
    }

}
