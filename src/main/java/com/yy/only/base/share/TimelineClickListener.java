/*
 * Click handler for the DIY dialog's WeChat Timeline button; it shares with scene sceneTimeline,
 * initially 1.
 */
package com.yy.only.base.share;

import android.view.View;

class TimelineClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    TimelineClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.shareToWeChatWithScene(WeChatShare.sceneTimeline);
    }

}
