/*
 * Close-button handler for NativeExitAd's dialog: it dismisses the dialog, runs the caller's
 * onDismiss runnable, then destroys the ad view, in that order.
 */
package com.yy.only.ad;

import android.view.View;

class ExitAdButtonListener implements View.OnClickListener {
    final NativeExitAd owner;
    final Runnable onCloseAction;

    ExitAdButtonListener(NativeExitAd owner, Runnable onCloseAction) {
        this.owner = owner;
        this.onCloseAction = onCloseAction;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
        onCloseAction.run();
        owner.expressAdView.destroy();
    }
}
