/*
 * Forwards clicks on the lock toolbar item to the controller, which refreshes or starts the lock
 * type menu flow.
 */
package com.yy.only.base.editor;

import android.view.View;

class LockMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    LockMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onLockMenuClicked();
    }
}
