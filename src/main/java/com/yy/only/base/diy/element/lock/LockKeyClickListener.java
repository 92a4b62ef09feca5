/*
 * Binds one key to its position. A click first commits pending input on the lock view, then passes
 * that position as the digit to the view's password listener.
 */
package com.yy.only.base.diy.element.lock;

import android.view.View;

class LockKeyClickListener implements View.OnClickListener {

    final TextPasswordLockView view;
    final int position;

    LockKeyClickListener(TextPasswordLockView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        view.commitInput();
        if (view.passwordListener != null) {
            view.passwordListener.onDigitSelected(position);
        }
    }
}
