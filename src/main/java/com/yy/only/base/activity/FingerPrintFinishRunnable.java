/*
 * Runnable posted after a successful match that resets verification if lockAfterVerify is set and
 * then finishes FingerPrintActivity.
 */
package com.yy.only.base.activity;

class FingerPrintFinishRunnable implements Runnable {
    final FingerPrintHandler owner;

    FingerPrintFinishRunnable(FingerPrintHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.lockAfterVerify) {
            owner.activity.resetVerify();
        }
        owner.activity.finish();
    }

}
