/*
 * Opens the shortcut app selection screen with an explicit intent that carries no extras;
 * startActivity is used, so no result comes back.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.view.View;

class ShortcutSettingOpenListener implements View.OnClickListener {
    final ShortcutSettingActivity activity;

    ShortcutSettingOpenListener(ShortcutSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShortcutAppSelectionActivity.class);
        activity.startActivity(intent);
    }
}
