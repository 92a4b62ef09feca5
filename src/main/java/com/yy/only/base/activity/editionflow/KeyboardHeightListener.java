/*
 * Stores the keyboard height the lock view reports once editing is ready, so
 * LockEditionFlow.getMenuHeight can size the menu without measuring again.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.diy.element.lock.TextPasswordLockView;
import com.yy.only.base.storage.PreferenceHelper;

class KeyboardHeightListener implements TextPasswordLockView.OnEditReadyListener {
    final AbstractEditionFlow flow;

    KeyboardHeightListener(AbstractEditionFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onEditReady(int height) {
        // Same key that LockEditionFlow.getMenuHeight reads; a stored 0 there triggers live
        // polling.
        PreferenceHelper.putInt("PREFS_KEYBROAD_HEIGHT", height);// 保存软键盘的高度
    }
}
