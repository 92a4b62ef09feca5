/*
 * Reacts to tab switches in the keyboard-mode menu: the keyboard tab reopens the editor on the
 * current cell, and the text tab clears the cell selection.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.widget.TabHost;

import com.yy.only.base.R;

class TabChangeListener2 implements TabHost.OnTabChangeListener {
    final LockEditionFlow flow;
    final Activity activity;

    TabChangeListener2(LockEditionFlow flow, Activity activity) {
        this.flow = flow;
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tags are the localized labels used as tab specs in createKeyboardTabs, so the strings
        // must match them exactly.
        if (tabId.equals(activity.getString(R.string.text_password_pro_tab_keybord))) {
            flow.element.getLayout().getLockView().openEditor(flow.getType());
        } else if (tabId.equals(activity.getString(R.string.text_password_pro_tab_text))) {
            // Other tags match neither branch and are ignored.
            flow.element.getLayout().getLockView().clearSelection();
        }
    }

}
