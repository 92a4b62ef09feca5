package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.PatternLockElement;

class PatternLockClickListener implements View.OnClickListener {
    final LockTypeMenuFlow flow;

    PatternLockClickListener(LockTypeMenuFlow layoutmenu) {
        this.flow = layoutmenu;
    }

    @Override
    public void onClick(View v) {
        // A new lock of this kind, in the lock selector's style 128, replaces the current one unless
        // its type is already 32. A missing lock counts as type 1.
        BaseDiyElement lock = flow.host.getEditor().getLockElement();
        int type = lock == null ? 1 : lock.getElementType();
        if (type != 32) {
            flow.host.getEditor().addElement(new PatternLockElement(flow.host.getActivity(), 128));
        }
    }
}
