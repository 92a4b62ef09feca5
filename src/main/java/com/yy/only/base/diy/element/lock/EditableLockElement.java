/*
 * Adds a top-right edit button to a lock element; tapping it runs EditActionRunnable, which calls
 * whatever TextEditionAction was last passed to setEditListener.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.view.Gravity;

import com.yy.only.base.R;
import com.yy.only.base.diy.TextEditionAction;

public abstract class EditableLockElement extends LockElement {
    protected int editButtonId = -1;
    protected TextEditionAction editListener;

    public EditableLockElement(Context context, int type, int index) {
        super(context, type, index);
        // The returned id is kept so that disableEditButton can later switch off this same button.
        editButtonId = getElementView().addConfigButton(R.drawable.text_edit_icon, Gravity.RIGHT | Gravity.TOP, new EditActionRunnable(this));
    }

    public void setEditListener(TextEditionAction listener) {
        editListener = listener;
    }

    public void disableEditButton() {
        disableConfigButton(editButtonId);
    }
}
