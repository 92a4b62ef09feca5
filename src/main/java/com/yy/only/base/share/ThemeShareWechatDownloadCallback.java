/*
 * Callback for the thumbnail download started by the WeChat timeline share. On success it runs the
 * timeline share and its event tracking, and on error it shows a retry-later toast. onFinish
 * closes the loading and share dialogs.
 */
package com.yy.only.base.share;

import android.widget.Toast;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;

class ThemeShareWechatDownloadCallback extends Listener<Void> {
    final ThemeShareDialog2 dialog;

    ThemeShareWechatDownloadCallback(ThemeShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Void response) {
        onWechatThumbDownloaded(response);
    }

    public void onWechatThumbDownloaded(Void response) {
        dialog.shareToWechatTimeline();
    }

    @Override
    public void onError(NetroidError error) {
        ToastManager.getInstance().showToast(dialog.context, R.string
                .network_error_and_retry_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        // loadingDialog is non-null here because downloadAndShareToWechat creates it through
        // ensureLoadingDialog before queueing this download.
        dialog.loadingDialog.dismiss();
        dialog.dialog.dismiss();
    }
}
