/*
 * Bridges a finished slide on FreeSlideView to the element's lock listener, submitting an empty
 * string as the password when a listener is set.
 */
package com.yy.only.base.diy.element.lock;

class FreeSlideListener implements FreeSlideView.OnSlideListener {
    final FreeLockElement element;

    FreeSlideListener(FreeLockElement freeLockElement) {
        element = freeLockElement;
    }

    @Override
    public void onSlide() {
        if (element.listener != null) {
            element.listener.onPasswordSubmitted("");
        }
    }
}
