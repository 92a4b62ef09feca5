/*
 * Qzone button handler. It starts the download-or-share step, then dismisses the share dialog at
 * once, even while a thumbnail download is still pending.
 */
package com.yy.only.base.share;

import android.view.View;

class ThemeShareQzoneClickListener implements View.OnClickListener {
    final ThemeShareDialog2 dialog;

    ThemeShareQzoneClickListener(ThemeShareDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.downloadAndShareToQzone();
        dialog.dialog.dismiss();
    }
}
