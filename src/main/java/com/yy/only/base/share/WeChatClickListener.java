/*
 * Click handler for the DIY dialog's WeChat button; it shares to a chat session through
 * sceneSession.
 */
package com.yy.only.base.share;

import android.view.View;

class WeChatClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    WeChatClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.shareToWeChatWithScene(WeChatShare.sceneSession);
    }

}
