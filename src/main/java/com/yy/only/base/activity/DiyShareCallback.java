package com.yy.only.base.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.share.MiniProgramShare;

/**
 * Share lifecycle callback for the DIY activity: start shows the loading dialog, end dismisses it,
 * and an error dismisses it and then shows any non-empty message as a short toast.
 */
class DiyShareCallback implements MiniProgramShare.ShareCallback {

    final DiyActivity activity;

    DiyShareCallback(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onEnd() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onError(String message) {
        // The dialog is dismissed first, so it is closed after a failed share even when there is
        // no message to show.
        activity.dismissLoadingDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastText(activity, message, Toast.LENGTH_SHORT);
        }
    }

}
