/*
 * Click handler that asks the plugin menu for type 4, reopening or adding a slide lock.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class SlideUnlockClickListener implements View.OnClickListener {
    final PluginMenuFlow menu;

    SlideUnlockClickListener(PluginMenuFlow menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.selectPlugin(4);
    }
}
