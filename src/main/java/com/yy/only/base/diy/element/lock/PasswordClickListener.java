/*
 * Click listener that tells the owning lock view's password listener that the password was
 * cleared, and does nothing when no listener is set.
 */
package com.yy.only.base.diy.element.lock;

import android.view.View;

class PasswordClickListener implements View.OnClickListener {

    final TextPasswordLockView owner;

    PasswordClickListener( TextPasswordLockView lockView ) {
        owner = lockView;
    }

    @Override
    public void onClick( View v ) {
        if ( owner.passwordListener != null ) {
            owner.passwordListener.onPasswordCleared();
        }
    }
}
