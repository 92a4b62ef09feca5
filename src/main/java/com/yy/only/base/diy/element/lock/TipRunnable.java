/*
 * Posted by LockElement.showTip to set the tip text from a string resource id through the base
 * layout's message queue.
 */
package com.yy.only.base.diy.element.lock;

class TipRunnable implements Runnable {
    final LockElement element;
    final int id;

    TipRunnable(LockElement lockElement, int resId) {
        element = lockElement;
        id = resId;
    }

    @Override
    public void run() {
        element.baseLayout.setTipText(id);
    }
}
