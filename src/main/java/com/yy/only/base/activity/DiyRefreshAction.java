/*
 * An rx Action0 that closes DiyActivity's loading dialog first and then initializes the editor.
 */
package com.yy.only.base.activity;

class DiyRefreshAction implements rx.functions.Action0 {
    final DiyActivity activity;

    DiyRefreshAction(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        activity.dismissLoadingDialog();
        activity.initEditor();
    }
}
