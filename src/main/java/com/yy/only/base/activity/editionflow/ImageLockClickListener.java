package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.ImagePasswordLockElement;

class ImageLockClickListener implements View.OnClickListener {
    final LockTypeMenuFlow flow;

    ImageLockClickListener(LockTypeMenuFlow layoutmenu) {
        this.flow = layoutmenu;
    }

    @Override
    public void onClick(View v) {
        // A new lock of this kind, in the lock selector's style 148, replaces the current one unless
        // its type is already 37. A missing lock counts as type 1.
        BaseDiyElement lock = flow.host.getEditor().getLockElement();
        int type = lock == null ? 1 : lock.getElementType();
        if (type != 37) {
            flow.host.getEditor().addElement(new ImagePasswordLockElement(flow.host.getActivity(), 148));
        }
    }
}
