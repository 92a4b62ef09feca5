/*
 * Forwards lock element events to PagedElement.listener. A submit first disables the element,
 * which lets PageChangeListener re-enable it on the next partial swipe.
 */
package com.yy.only.base.diy;

import com.yy.only.base.diy.element.lock.LockElementListener;

class PagedLockCallback implements LockElementListener {

    final PagedElement element;

    PagedLockCallback(PagedElement element) {
        this.element = element;
    }

    @Override
    public void onPasswordSubmitted(String password) {
        if (element.listener != null) {
            // enabled changes only when a listener exists to receive the password.
            element.enabled = false;
            element.listener.onPasswordSubmitted(password);
        }
    }

    @Override
    public void onPasswordReset() {
        element.listener.onPasswordReset();
    }

}
