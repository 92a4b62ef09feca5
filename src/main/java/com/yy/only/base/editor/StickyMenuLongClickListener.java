/*
 * Long-press on the sticky toolbar item opens the photo picker through the controller and consumes
 * the press, so no click follows.
 */
package com.yy.only.base.editor;

import android.view.View;

class StickyMenuLongClickListener implements View.OnLongClickListener {
    final DiyToolbarController controller;

    StickyMenuLongClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onLongClick(View v) {
        controller.showDiyTips();
        return true;
    }
}
