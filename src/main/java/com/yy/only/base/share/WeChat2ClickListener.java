/*
 * Second WeChat button in the DIY dialog; it shares with scene sceneSession, the same as
 * WeChatClickListener.
 */
package com.yy.only.base.share;

import android.view.View;

class WeChat2ClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    WeChat2ClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.shareToWeChatWithScene(WeChatShare.sceneSession);
    }

}
