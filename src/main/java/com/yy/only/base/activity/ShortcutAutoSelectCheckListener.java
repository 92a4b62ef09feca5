/*
 * Reacts to the auto-select switch for the shortcut list and stores the switch's final state in
 * preferences.
 */
package com.yy.only.base.activity;

import android.widget.CompoundButton;

import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.PermissionHelper;

class ShortcutAutoSelectCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShortcutSettingActivity activity;

    ShortcutAutoSelectCheckListener(ShortcutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The switch stays on only when usage-stats permission is granted. If it is not,
            // setChecked(false) runs this listener again with isChecked false, which shows the
            // manual item, and resumeRefresh is set.
            boolean hasPermission = PermissionHelper.requestUsageStatsPermission(activity);
            buttonView.setChecked(hasPermission);
            if (hasPermission) {
                activity.manualShortcutItem.hide();
            } else {
                activity.resumeRefresh = true;
            }
        } else {
            activity.manualShortcutItem.show();
        }

        // Reads the button rather than isChecked, so a switch that was reverted is saved as false.
        PreferenceHelper.putBoolean("PREFS_KEY_AUTO_SELECT_SHORTCUT_LIST", buttonView.isChecked());
    }
}
