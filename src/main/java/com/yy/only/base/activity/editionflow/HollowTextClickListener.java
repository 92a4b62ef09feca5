/*
 * Click handler that asks the plugin menu for type 131, which reopens the existing hollow text
 * element or creates one.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class HollowTextClickListener implements View.OnClickListener {
    final PluginMenuFlow menu;

    HollowTextClickListener(PluginMenuFlow layoutplugin) {
        this.menu = layoutplugin;
    }

    @Override
    public void onClick(View v) {
        menu.selectPlugin(131);
    }
}
