/*
 * Tracks LockDiyController steps: any step change sets skipNextBack and any revert clears it. A
 * revert to index 4 also calls updateEditState(false).
 */
package com.yy.only.base.activity;

import com.yy.only.base.editor.LockDiyController;

class LockDiyStateListener implements LockDiyController.StepListener {
    final LockDiyActivity activity;

    LockDiyStateListener(LockDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStepChanged(int step) {
        activity.skipNextBack = true;
    }

    @Override
    public void onStepReverted(int index) {
        activity.skipNextBack = false;
        if (index == 4) {
            activity.updateEditState(false);
        }
    }
}
