/*
 * WeChat timeline button handler; unlike the Qzone button, it leaves closing the dialog to
 * downloadAndShareToWechat or its download callback.
 */
package com.yy.only.base.share;

import android.view.View;

class ThemeShareWechatClickListener implements View.OnClickListener {
    final ThemeShareDialog2 dialog;

    ThemeShareWechatClickListener(ThemeShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.downloadAndShareToWechat();
    }
}
