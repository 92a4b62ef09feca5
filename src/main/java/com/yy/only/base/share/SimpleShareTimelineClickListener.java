/*
 * Timeline button of the simple share dialog. It shares the title, content and image stored by
 * showShareDialog to WeChat using WeChatShare.sceneTimeline, then dismisses the dialog.
 */
package com.yy.only.base.share;

import android.view.View;

class SimpleShareTimelineClickListener implements View.OnClickListener {
    final SimpleShareDialog simpleShareDialog;

    SimpleShareTimelineClickListener(SimpleShareDialog simpleShareDialog) {
        this.simpleShareDialog = simpleShareDialog;
    }

    @Override
    public void onClick(View v) {
        WeChatShare.shareLinkToWeChat(simpleShareDialog.context, WeChatShare.sceneTimeline,
                simpleShareDialog.shareTitle, simpleShareDialog.shareContent,
                simpleShareDialog.shareImage);
        simpleShareDialog.dialog.dismiss();
    }
}
