/*
 * Handles the success and error callbacks for a file at path. On success it tries to add that file
 * to the gallery through AppUtils2 and shows a long toast saying it was saved, or that saving
 * failed if that call returns false. On error it logs the error and shows the same failure toast.
 */
package com.yy.only.base.activity;

import android.widget.Toast;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.R;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.DebugLog;

class WebViewSaveCallback extends com.duowan.mobile.netroid.o {
    final WebViewActivity activity;
    final String path;

    WebViewSaveCallback(WebViewActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast to Void and not used further.
        onSaveSuccess((Void) result);
    }

    public void onSaveSuccess(Void result) {
        DebugLog.info("onSuccess");

        if (AppUtils2.addImageToGallery(path, activity)) {
            ToastManager.getInstance().showToastText(activity,
                    activity.getString(R.string.saved_to_album), Toast.LENGTH_LONG);
        } else {
            ToastManager.getInstance().showToastText(activity,
                    activity.getString(R.string.save_to_album_failure), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onError(NetroidError error) {
        DebugLog.info("onError");
        DebugLog.info(error.toString());
        ToastManager.getInstance().showToastText(activity,
                activity.getString(R.string.save_to_album_failure), Toast.LENGTH_LONG);
    }
}
