/*
 * Opens ShortcutSettingActivity through LockSettingActivity's startSettingActivity helper when its
 * view is clicked.
 */
package com.yy.only.base.activity;

import android.view.View;

class OpenShortcutSettingListener implements View.OnClickListener{
    final LockSettingActivity activity;

    OpenShortcutSettingListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startSettingActivity(ShortcutSettingActivity.class);
    }
}
