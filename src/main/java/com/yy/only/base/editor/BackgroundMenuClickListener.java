/*
 * Forwards clicks on the background toolbar item to the controller, which refreshes the open flow
 * or starts the default one.
 */
package com.yy.only.base.editor;

import android.view.View;

class BackgroundMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    BackgroundMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.refreshCanvas();
    }
}
