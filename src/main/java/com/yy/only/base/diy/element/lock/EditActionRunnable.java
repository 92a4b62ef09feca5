/*
 * Forwards a tap on an editable lock element's config button to its text-edit listener, and does
 * nothing while no listener is set.
 */
package com.yy.only.base.diy.element.lock;

class EditActionRunnable implements Runnable {
    final EditableLockElement element;

    EditActionRunnable(EditableLockElement e) {
        element = e;
    }

    @Override
    public void run() {
        if (element.editListener != null) {
            element.editListener.onTextEdit();
        }
    }
}
