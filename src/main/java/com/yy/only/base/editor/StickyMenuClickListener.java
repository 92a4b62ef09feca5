/*
 * Forwards clicks on the sticky toolbar item to the controller, which refreshes or starts the
 * picture edition flow.
 */
package com.yy.only.base.editor;

import android.view.View;

class StickyMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    StickyMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onStickyItemClick();
    }
}
