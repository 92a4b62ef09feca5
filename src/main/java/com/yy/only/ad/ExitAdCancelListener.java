/*
 * Handles cancelling NativeExitAd's dialog by dismissing it only; unlike the close button, it
 * neither runs onDismiss nor destroys the ad view.
 */
package com.yy.only.ad;

import android.content.DialogInterface;

class ExitAdCancelListener implements DialogInterface.OnCancelListener {
    final NativeExitAd owner;

    ExitAdCancelListener(NativeExitAd owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
