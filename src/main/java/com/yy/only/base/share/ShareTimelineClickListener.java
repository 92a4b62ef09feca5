/*
 * Click handler that asks the theme share dialog to share to WeChat using the
 * WeChatShare.sceneSession scene.
 */
package com.yy.only.base.share;

import android.view.View;

class ShareTimelineClickListener implements View.OnClickListener {
    final ThemeShareDialog shareDialog;

    ShareTimelineClickListener(ThemeShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        shareDialog.shareToWeChatWithScene(WeChatShare.sceneSession);
    }
}
