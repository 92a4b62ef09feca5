package com.yy.only.base.net;

import android.content.DialogInterface;

/**
 * Discards a download when its loading dialog is cancelled.
 */
class CancelDownloadListener implements DialogInterface.OnCancelListener {
    final com.duowan.mobile.netroid.toolbox.d.a_2 request;

    CancelDownloadListener(com.duowan.mobile.netroid.toolbox.d.a_2 request) {
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a cancel of the dialog reaches here. A plain dismiss does not call this.
        request.d();
    }
}
