package com.yy.only.base.activity;

/**
 * Action that prepares the stage before any loading starts.
 */
class DiyViewAction implements rx.b.a_2 {
    final DiyActivity activity;

    DiyViewAction(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.prepareStage();
    }
}
