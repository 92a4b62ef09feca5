/*
 * Forwards clicks on the plugin toolbar item to the controller, which refreshes or starts the
 * plugin menu flow.
 */
package com.yy.only.base.editor;

import android.view.View;

class PluginMenuClickListener implements View.OnClickListener {
    final DiyToolbarController controller;

    PluginMenuClickListener(DiyToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onPluginMenuClicked();
    }
}
