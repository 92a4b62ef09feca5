package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;

class TextLockClickListener implements View.OnClickListener {
    final LockTypeMenuFlow flow;

    TextLockClickListener(LockTypeMenuFlow layoutmenu) {
        this.flow = layoutmenu;
    }

    @Override
    public void onClick(View v) {
        // Adds the current lock element back, which is null when there is none, unless its type is
        // already 36.
        BaseDiyElement lock = flow.host.getEditor().getLockElement();
        int type = lock == null ? 1 : lock.getElementType();
        if (type != 36) {
            flow.host.getEditor().addElement(lock);
        }
    }
}
