/*
 * Click handler for the DIY dialog's Facebook button; each click calls the dialog's
 * shareToFacebook.
 */
package com.yy.only.base.share;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    FacebookClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.shareToFacebook();
    }

}
