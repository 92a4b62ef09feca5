/*
 * Runs the editing session for a text-password lock element. beginEdit binds the element and
 * registers this flow for its lock view's callbacks. A digit tap picks the cell to edit, then
 * reopens the editor and a subclass-built menu through onResume. end undoes the binding. The
 * element and the selected cell type are shared with subclasses and helper listeners, so beginEdit
 * must run before onResume, end or updateType, all of which dereference element.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.lock.TextPasswordLockElement;
import com.yy.only.base.diy.element.lock.TextPasswordLockView;

public abstract class AbstractEditionFlow extends EditionFlowHandler implements TextPasswordLockView.OnPasswordListener {

    /**
     * Null until beginEdit; helper listeners and tab factories read it through their owning flow.
     */
    protected TextPasswordLockElement element;
    /**
     * Index of the cell being edited, seeded from the element's index in beginEdit.
     */
    private int type = 0;
    /**
     * Cleared after the first onResume, so only the first editor opening reports the keyboard
     * height.
     */
    private boolean firstTime = true;

    public AbstractEditionFlow(EditionFlowHost host) {
        super(host);
    }

    @Override
    public void beginEdit(BaseDiyElement element, boolean fallImmediately) {
        // Any element that is not a TextPasswordLockElement fails here with ClassCastException.
        this.element = (TextPasswordLockElement) element;
        this.element.startEditionFlow();
        type = this.element.getIndex();
        // From here on, digit taps, clears and text entry on the lock view call back into this
        // flow.
        this.element.getLayout().getLockView().setOnPasswordListener(this);
    }

    @Override
    public void end() {
        // Input is hidden and the listener removed before the host closes the flow, so later
        // lock-view callbacks no longer reach this flow.
        element.getLayout().getLockView().hideInput();
        element.getLayout().getLockView().setOnPasswordListener(null);
        host.closeFlow();
        element.finishEditionFlow();
        element.getLayout().getLockView().clearSelection();
    }

    protected void updateType(int type) {
        // Re-selecting the current cell does nothing; the element hears only of real changes.
        if (this.type != type) {
            this.type = type;
            element.onCellSelected(type);
        }
    }

    protected int getType() {
        return type;
    }

    @Override
    public void onPasswordCleared() {
    }

    @Override
    public void onDigitSelected(int type) {
        // Taps that arrive before beginEdit, while element is still null, are ignored.
        if (element != null) {
            updateType(type);
            // onResume is virtual, so a subclass override decides what reopening looks like.
            this.onResume();
        }
    }

    @Override
    public void onResume() {
        element.getLayout().getLockView().hideInput();
        if (firstTime) {
            element.getLayout().getLockView().openEditor(getType(), new KeyboardHeightListener(this));// 刚开始编辑时，需要弹出键盘，需要监听软键盘的高度，后面再编辑就不需要再监听了
            firstTime = false;
        } else {
            element.getLayout().getLockView().openEditor(getType());
        }
        // The menu view is requested anew from createView on each resume and sized by
        // getMenuHeight.
        host.setViewPosition(createView(), getMenuHeight(), 3);
    }

    protected abstract View createView();

    protected abstract int getMenuHeight();

    @Override
    public void onTextEntered(int type) {
        // Any text entry marks the element modified, whichever cell it went to.
        element.setModified(true);
    }

}
