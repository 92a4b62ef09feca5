/*
 * Applies the show-shortcut-list switch. It saves the choice in preferences and turns the
 * recommend and manual shortcut items on or off to match.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.storage.PreferenceHelper;

class ShortcutListCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShortcutSettingActivity activity;

    ShortcutListCheckListener(ShortcutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is written from the isChecked argument before any item changes state.
        PreferenceHelper.putBoolean("PREFS_KEY_SHOW_SHORTCUT_LIST", isChecked);
        activity.recommendShortcutItem.setEnabled(isChecked);
        activity.manualShortcutItem.setEnabled(isChecked);

        // Turning the list off also unchecks the recommend switch and disables both items; turning
        // it on re-enables and shows them.
        if (!isChecked) {
            activity.recommendShortcutItem.setChecked(false);
            activity.recommendShortcutItem.setEnabled(false);
            activity.manualShortcutItem.setEnabled(false);
        } else {
            activity.recommendShortcutItem.setEnabled(true);
            activity.manualShortcutItem.setEnabled(true);
            // Only the on branch calls show on the two items; turning the list off leaves their
            // visibility unchanged.
            activity.recommendShortcutItem.show();
            activity.manualShortcutItem.show();
        }

    }
}
