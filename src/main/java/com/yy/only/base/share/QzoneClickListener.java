/*
 * Click handler for the DIY dialog's QZone button; each click calls shareThemeToQZone on the
 * dialog.
 */
package com.yy.only.base.share;

import android.view.View;

class QzoneClickListener implements View.OnClickListener {

    final DiyShareDialog dialog;

    QzoneClickListener(DiyShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.shareThemeToQZone();
    }

}
