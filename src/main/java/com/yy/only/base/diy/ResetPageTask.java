/*
 * Run from PageChangeListener.scheduleReset: it disables the element, submits an empty password
 * and resets scrollState.
 */
package com.yy.only.base.diy;

class ResetPageTask implements Runnable {

    final PageChangeListener owner;

    ResetPageTask(PageChangeListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.element.enabled = false;
        owner.element.listener.onPasswordSubmitted("");
        owner.scrollState = -1;
    }

}
