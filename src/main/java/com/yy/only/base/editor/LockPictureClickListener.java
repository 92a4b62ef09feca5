/*
 * Forwards clicks on the lock picture toolbar item to the controller, which refreshes or starts
 * the image pick flow.
 */
package com.yy.only.base.editor;

import android.view.View;

class LockPictureClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    LockPictureClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onLockPictureItemClick();
    }
}
