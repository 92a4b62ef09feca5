/*
 * Click listener that asks the input method manager, taken from the owning lock view's context, to
 * show the soft keyboard for the clicked view with no flags.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowInputClickListener implements View.OnClickListener {

    final TextPasswordLockView owner;

    ShowInputClickListener( TextPasswordLockView lockView ) {
        owner = lockView;
    }

    @Override
    public void onClick( View v ) {
        InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput( v, 0 );
    }
}
