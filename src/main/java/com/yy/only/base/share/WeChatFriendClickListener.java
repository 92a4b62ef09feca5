/*
 * Click handler that shares the owner's theme to WeChat with sceneSession, which ShareDialog
 * records as a friend share.
 */
package com.yy.only.base.share;

import android.view.View;

class WeChatFriendClickListener implements View.OnClickListener {
    final ThemeShareDialog owner;

    WeChatFriendClickListener(ThemeShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.shareToWeChatWithScene(WeChatShare.sceneSession);
    }
}
