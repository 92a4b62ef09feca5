/*
 * Receives the network result of the theme upload started by ShareUploadTask and drives the
 * dialog's upload screens. On success it switches to the completion layout. On error it turns the
 * progress layout into a failure view with cancel and retry buttons. onFinish clears the request
 * that the dialog stored.
 */
package com.yy.only.base.share;

import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.R;
import com.yy.only.base.utils.DebugLog;

class ShareUploadCallback extends Listener<String> {
    final ShareUploadTask task;

    ShareUploadCallback(ShareUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String response) {
        handleUploadSuccess(response);
    }

    public void handleUploadSuccess(String response) {
        DebugLog.info(response);
        task.shareDialog.showUploadCompleteLayout();
    }

    @Override
    public void onError(NetroidError error) {
        DebugLog.info(error.getMessage());
        error.printStackTrace();
        // On failure the percentage view is set to INVISIBLE, so it keeps its space, and the title
        // is replaced by the upload-failed text.
        task.shareDialog.uploadProgressLayout.findViewById(R.id.action_container).setVisibility
                (View.VISIBLE);
        ((TextView) task.shareDialog.uploadProgressLayout.findViewById(R.id.sp_title)).setText(R
                .string.upload_theme_fail);
        task.shareDialog.uploadProgressLayout.findViewById(R.id.progress).setVisibility(View
                .INVISIBLE);
        task.shareDialog.uploadProgressLayout.findViewById(R.id.action_container).setVisibility
                (View.VISIBLE);

        // Fresh cancel and retry listeners are attached on each error; cancel dismisses the dialog
        // and retry calls upload() again.
        task.shareDialog.uploadProgressLayout.findViewById(R.id.cancel).setOnClickListener(new
                ShareUploadCancelListener(ShareUploadCallback.this));
        task.shareDialog.uploadProgressLayout.findViewById(R.id.retry).setOnClickListener(new
                ShareUploadRetryListener(ShareUploadCallback.this));
    }

    @Override
    public void onFinish() {
        // Setting request to null drops the reference that ShareUploadTask.startUpload put in the
        // dialog.
        task.shareDialog.request = null;
    }
}
