/*
 * Click handler on the lock type menu that adds a FreeLockElement unless the current lock already
 * has type 35, with no lock counting as type 1. It then always refreshes the host flow and shows
 * the added toast, even when nothing new was added.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.FreeLockElement;
import com.yy.only.base.manager.ToastManager;

class FreeLockClickListener implements View.OnClickListener {
    final LockTypeMenuFlow flow;

    FreeLockClickListener(LockTypeMenuFlow layoutmenu) {
        this.flow = layoutmenu;
    }

    @Override
    public void onClick(View v) {
        BaseDiyElement lock = flow.host.getEditor().getLockElement();
        int type = lock == null ? 1 : lock.getElementType();
        if (type != 35) {
            FreeLockElement freelock = new FreeLockElement(flow.host.getActivity());
            flow.host.getEditor().addElement(freelock);
        }
        flow.host.refreshFlow();
        ToastManager.getInstance().showToast(flow.host.getActivity(), R.string.free_lock_is_added, 0);
    }
}
