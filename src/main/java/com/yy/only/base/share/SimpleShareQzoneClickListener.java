/*
 * Qzone button of the simple share dialog; this handler only dismisses the dialog and calls no
 * share method.
 */
package com.yy.only.base.share;

import android.view.View;

class SimpleShareQzoneClickListener implements View.OnClickListener {
    final SimpleShareDialog simpleShareDialog;

    SimpleShareQzoneClickListener(SimpleShareDialog simpleShareDialog) {
        this.simpleShareDialog = simpleShareDialog;
    }

    @Override
    public void onClick(View v) {
        simpleShareDialog.dialog.dismiss();
    }
}
