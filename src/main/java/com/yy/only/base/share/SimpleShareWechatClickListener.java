/*
 * WeChat button of the simple share dialog. It passes the title, content and image saved by
 * showShareDialog to WeChatShare with sceneSession, then dismisses the dialog.
 */
package com.yy.only.base.share;

import android.view.View;

class SimpleShareWechatClickListener implements View.OnClickListener {
    final SimpleShareDialog simpleShareDialog;

    SimpleShareWechatClickListener(SimpleShareDialog simpleShareDialog) {
        this.simpleShareDialog = simpleShareDialog;
    }

    @Override
    public void onClick(View v) {
        WeChatShare.shareLinkToWeChat(simpleShareDialog.context, WeChatShare.sceneSession,
                simpleShareDialog.shareTitle, simpleShareDialog.shareContent,
                simpleShareDialog.shareImage);
        simpleShareDialog.dialog.dismiss();
    }
}
