/*
 * A runnable bound to MyActivity whose run does nothing, so posting it has no effect.
 */
package com.yy.only.base.activity;

class EmptyMyActivityRunnable implements Runnable {
    final MyActivity activity;

    EmptyMyActivityRunnable(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

    }
}
