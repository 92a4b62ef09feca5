/*
 * Applies the tool-panel switch. It saves the choice in preferences and enables or disables the
 * shortcut list, recommend and manual items together.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.storage.PreferenceHelper;

class ShortcutToolPanelCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShortcutSettingActivity activity;

    ShortcutToolPanelCheckListener(ShortcutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.putBoolean("PREFS_KEY_SHOW_TOOL_PANEL", isChecked);
        activity.shortcutListItem.setEnabled(isChecked);
        activity.recommendShortcutItem.setEnabled(isChecked);
        activity.manualShortcutItem.setEnabled(isChecked);

        // Turning the panel off also unchecks the list and recommend switches. Turning it on
        // re-enables them but leaves them unchecked.
        if (!isChecked) {
            activity.shortcutListItem.setChecked(false);
            activity.recommendShortcutItem.setChecked(false);
        }
    }
}
