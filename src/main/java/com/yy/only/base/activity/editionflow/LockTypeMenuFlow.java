/*
 * Shows the lock type menu. Each of six buttons is marked selected when the editor's current lock
 * element has the matching type (4, 32, 37, 36, 35 or 38), and each gets a click listener that
 * adds that kind of lock. With no lock element the type is taken as 1, which matches no button.
 * beginEdit inflates a fresh view every time, so the selection reflects the lock present at that
 * moment, and places the view 100 dp high.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.utils.ScreenUtils;

public class LockTypeMenuFlow extends EditionFlowHandler {
    public LockTypeMenuFlow(EditionFlowHost host) {
        super(host);
    }

    public int getMenuHeight() {
        return ScreenUtils.dpToPx(100f);
    }

    public View createMenuView() {
        // Inflated without a parent; the host positions it in beginEdit.
        View view = LayoutInflater.from(host.getActivity()).inflate(R.layout.lock_menu_view_layout, null);
        View v = null;

        BaseDiyElement lock = host.getEditor().getLockElement();
        int type = 1;
        if (lock == null) {
            type = 1;
        } else {
            type = lock.getElementType();
        }

        v = view.findViewById(R.id.no_password);
        v.setSelected(type == 4);
        v.setOnClickListener(new NoPasswordClickListener(this));

        v = view.findViewById(R.id.pattern_lock);
        v.setSelected(type == 32);
        v.setOnClickListener(new PatternLockClickListener(this));

        v = view.findViewById(R.id.image_lock);
        v.setSelected(type == 37);
        v.setOnClickListener(new ImageLockClickListener(this));

        v = view.findViewById(R.id.text_lock);
        v.setSelected(type == 36);
        v.setOnClickListener(new TextLockClickListener(this));

        v = view.findViewById(R.id.free_lock);
        v.setSelected(type == 35);
        v.setOnClickListener(new FreeLockClickListener(this));

        v = view.findViewById(R.id.drag_lock);
        v.setSelected(type == 38);
        v.setOnClickListener(new DragLockClickListener(this));

        return view;
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean isNew) {
        View view = createMenuView();
        int height = getMenuHeight();
        host.setViewPosition(view, height, 3);
    }

    @Override
    public void end() {
        // Only closes the host's menu; this flow starts no element edition flow to finish.
        host.closeFlow();
    }
}
