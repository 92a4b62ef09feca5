/*
 * Click handler that asks the theme share dialog to share to WeChat using the
 * WeChatShare.sceneTimeline scene.
 */
package com.yy.only.base.share;

import android.view.View;

class ShareWechatClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareWechatClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareToWeChatWithScene(WeChatShare.sceneTimeline);
    }
}
