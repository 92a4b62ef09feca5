/*
 * Maps the mini-program share lifecycle onto the theme activity: start calls onLoaded, end calls
 * onClose, and an error shows its message as a short toast before calling onClose.
 */
package com.yy.only.base.activity;

import android.widget.Toast;

import org.apache.http.util.TextUtils;

import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.share.MiniProgramShare;

class BaseThemeShareCallback implements MiniProgramShare.ShareCallback {


    final BaseThemeActivity activity;

    BaseThemeShareCallback(BaseThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.onLoaded();
    }

    @Override
    public void onEnd() {
        activity.onClose();
    }

    @Override
    public void onError(String message) {
        // A null or empty message skips the toast, but onClose still runs either way.
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastText(activity, message, Toast.LENGTH_SHORT);
        }
        activity.onClose();
    }

}
