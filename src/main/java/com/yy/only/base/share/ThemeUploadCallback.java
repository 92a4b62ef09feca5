/*
 * Handles the result of the theme upload request started by ThemeUploadTask. Success switches the
 * DIY dialog to the complete panel. Failure turns the progress panel into an error view with
 * cancel and retry buttons.
 */
package com.yy.only.base.share;

import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.R;
import com.yy.only.base.utils.DebugLog;

class ThemeUploadCallback extends com.duowan.mobile.netroid.o {

    final ThemeUploadTask task;

    ThemeUploadCallback(ThemeUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object arg0) {
        // The success value is cast to String before it is logged.
        handleUploadSuccess((String) arg0);
    }

    public void handleUploadSuccess(String arg0) {
        DebugLog.info(arg0);
        task.dialog.showUploadComplete();
    }

    @Override
    public void onError(NetroidError arg0) {
        DebugLog.info(arg0.getMessage());
        // The percent is hidden and the action container shown. Cancel dismisses the dialog, and
        // retry calls upload() again, which packs the theme again and restarts from 0%.
        task.dialog.progressLayout.findViewById(R.id.action_container).setVisibility(View.VISIBLE);
        ((TextView) task.dialog.progressLayout.findViewById(R.id.sp_title)).setText(R.string.upload_theme_fail);
        task.dialog.progressLayout.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        task.dialog.progressLayout.findViewById(R.id.action_container).setVisibility(View.VISIBLE);
        task.dialog.progressLayout.findViewById(R.id.cancel).setOnClickListener(new UploadCancelListener(this));
        task.dialog.progressLayout.findViewById(R.id.retry).setOnClickListener(new UploadRetryListener(this));
    }

    @Override
    public void onFinish() {
        // Clearing the field here means a later dismiss does not call f() on a request that has
        // already finished.
        task.dialog.pendingRequest = null;
    }

}
