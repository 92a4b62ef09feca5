/*
 * Option handler that broadcasts the auto-disable-system-lock status-changed action, then stores
 * the option view's checked state in preferences.
 */
package com.yy.only.base.activity;

import android.content.Intent;

import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.view.OptionalClickbleComponentView;

class SystemLockStatusListener implements OptionalClickbleComponentView.OnOptionClickListener {


    final CloseOtherLockScreenEntryActivity activity;
    final OptionalClickbleComponentView view;

    SystemLockStatusListener(CloseOtherLockScreenEntryActivity activity, OptionalClickbleComponentView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onOptionClick(Object value) {
        Intent intent = new Intent("com.yy.only.ACTION_AUTO_DISABLE_SYSTEM_LOCK_STATUS_CHANGED");
        activity.sendBroadcast(intent);
        // The stored value is read from the view's checked state, not from the value argument.
        PreferenceHelper.putBoolean("PREFERENCE_AUTO_DISABLE_SYSTEM_LOCK", view.isChecked());
    }

}
