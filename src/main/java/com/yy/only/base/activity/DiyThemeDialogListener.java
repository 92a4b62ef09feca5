/*
 * Dialog button handler that dismisses the dialog and saves the DIY theme, passing to saveTheme
 * whether this theme is the one currently applied.
 */
package com.yy.only.base.activity;

import android.content.DialogInterface;

import com.yy.only.base.manager.ThemeManager;

class DiyThemeDialogListener implements DialogInterface.OnClickListener {

    final DiyActivity activity;

    DiyThemeDialogListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        boolean currentIsApplied = false;

        String appliedThemeId = ThemeManager.getAppliedThemeId();
        // The theme counts as applied only when some theme is applied (the id is not NO_THEME_ID)
        // and that id equals the activity's themeId; for example, applied "abc" with themeId "abc"
        // gives true.
        if (appliedThemeId.compareTo("NO_THEME_ID") != 0
                && appliedThemeId.compareTo(activity.themeId) == 0) {
            currentIsApplied = true;
        }
        activity.saveTheme(currentIsApplied, false, false);
    }

}
