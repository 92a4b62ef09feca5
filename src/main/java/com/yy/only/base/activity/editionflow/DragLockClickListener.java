/*
 * Click handler on the lock type menu that adds a new DragLockElement to the editor unless the
 * current lock element already has type 38; with no lock element the type counts as 1, so one is
 * added.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.DragLockElement;

class DragLockClickListener implements View.OnClickListener {
    final LockTypeMenuFlow flow;

    DragLockClickListener(LockTypeMenuFlow layoutmenu) {
        this.flow = layoutmenu;
    }

    @Override
    public void onClick(View v) {

        BaseDiyElement lock = flow.host.getEditor().getLockElement();
        int type = lock == null ? 1 : lock.getElementType();
        if (type != 38) {
            DragLockElement dragLock = new DragLockElement(flow.host.getActivity());
            flow.host.getEditor().addElement(dragLock);
        }
    }
}
