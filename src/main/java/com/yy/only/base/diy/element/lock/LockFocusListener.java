/*
 * Shows the soft keyboard for whichever view gains focus, using the InputMethodManager taken from
 * the lock view's context; losing focus does nothing.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LockFocusListener implements View.OnFocusChangeListener {

    final TextPasswordLockView lockView;

    LockFocusListener(TextPasswordLockView lockView) {
        this.lockView = lockView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) lockView.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Flags of 0 request the keyboard with no extra options.
            imm.showSoftInput(v, 0);
        }
    }
}
