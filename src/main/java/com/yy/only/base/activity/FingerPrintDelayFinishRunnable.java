/*
 * Runnable that finishes the handler's FingerPrintActivity, without the verify reset that
 * FingerPrintFinishRunnable performs.
 */
package com.yy.only.base.activity;

class FingerPrintDelayFinishRunnable implements Runnable {
    final FingerPrintHandler owner;

    FingerPrintDelayFinishRunnable(FingerPrintHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.finish();
    }
}
