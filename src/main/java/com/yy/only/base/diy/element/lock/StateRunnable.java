/*
 * Posted by LockElement.showState, so the tip's visibility change runs through the base layout's
 * message queue using the stored visibility value.
 */
package com.yy.only.base.diy.element.lock;

class StateRunnable implements Runnable {
    final LockElement element;
    final int state;

    StateRunnable(LockElement lockElement, int s) {
        element = lockElement;
        state = s;
    }

    @Override
    public void run() {
        element.baseLayout.setTipVisibility(state);
    }
}
