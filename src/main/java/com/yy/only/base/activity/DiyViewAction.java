/*
 * An rx Action0 whose only effect is to show DiyActivity's loading dialog.
 */
package com.yy.only.base.activity;

class DiyViewAction implements rx.functions.Action0 {
    final DiyActivity activity;

    DiyViewAction(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.showLoadingDialog();
    }
}
