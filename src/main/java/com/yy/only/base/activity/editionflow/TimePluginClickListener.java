/*
 * Click handler that asks the plugin menu for type 133, reopening or adding the time plugin
 * element.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class TimePluginClickListener implements View.OnClickListener {
    final PluginMenuFlow menu;

    TimePluginClickListener(PluginMenuFlow layoutplugin) {
        this.menu = layoutplugin;
    }

    @Override
    public void onClick(View v) {
        menu.selectPlugin(133);
    }
}
