/*
 * Makes the lock screen drawer draggable only while page index 1 of the paged lock element is
 * selected and the tool panel preference (default true) is on. Any other page, or the preference
 * turned off, makes the drawer not draggable.
 */
package com.yy.only.base.utils;

import com.yy.only.base.diy.element.lock.ItemSelectListener;
import com.yy.only.base.storage.PreferenceHelper;

class StageSwitchListener implements ItemSelectListener {
    final LockScreenWindow window;

    StageSwitchListener(LockScreenWindow window) {
        this.window = window;
    }

    @Override
    public void onItemSelected(int index) {
        // Dragging is only allowed on the second page while the tool panel is enabled
        if (PreferenceHelper.getBoolean2("PREFS_KEY_SHOW_TOOL_PANEL", true)) {
            if (index == 1) {
                window.drawerLayout.setDraggable(true);
            } else {
                window.drawerLayout.setDraggable(false);
            }
        } else {
            window.drawerLayout.setDraggable(false);
        }
    }
}
