package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.TextPasswordLockElement;

class TextLockClickListener implements View.OnClickListener {
    final LockTypeMenuFlow flow;

    TextLockClickListener(LockTypeMenuFlow layoutmenu) {
        this.flow = layoutmenu;
    }

    @Override
    public void onClick(View v) {
        // A new lock of this kind, in the lock selector's style 144, replaces the current one unless
        // its type is already 36. A missing lock counts as type 1.
        BaseDiyElement lock = flow.host.getEditor().getLockElement();
        int type = lock == null ? 1 : lock.getElementType();
        if (type != 36) {
            flow.host.getEditor().addElement(new TextPasswordLockElement(flow.host.getActivity(), 144));
        }
    }
}
