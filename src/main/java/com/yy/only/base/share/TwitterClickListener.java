/*
 * Click handler for the DIY dialog's Twitter button; each click calls the dialog's shareToTwitter.
 */
package com.yy.only.base.share;

import android.view.View;

class TwitterClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    TwitterClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.shareToTwitter();
    }

}
