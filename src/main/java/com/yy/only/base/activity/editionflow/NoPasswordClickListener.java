/*
 * Click handler on the lock type menu that adds a new SlideLockElement unless the current lock
 * element already has type 4; with no lock the type counts as 1, so one is added.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;

class NoPasswordClickListener implements View.OnClickListener {
    final LockTypeMenuFlow flow;

    NoPasswordClickListener(LockTypeMenuFlow layoutmenu) {
        this.flow = layoutmenu;
    }

    @Override
    public void onClick(View v) {
        BaseDiyElement lock = flow.host.getEditor().getLockElement();
        int type = lock == null ? 1 : lock.getElementType();
        if (type != 4) {
            SlideLockElement slidelock = new SlideLockElement(flow.host.getActivity());
            flow.host.getEditor().addElement(slidelock);
        }
    }
}
