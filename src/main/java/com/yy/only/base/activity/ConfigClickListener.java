package com.yy.only.base.activity;

import android.view.View;

/**
 * Passes config clicks on to the activity's handler when there is one.
 */
class ConfigClickListener implements View.OnClickListener {
    final DiyActivity activity;

    ConfigClickListener(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When editor is null, the click is silently ignored.
        if (activity.editor != null) {
            activity.editor.dismissFlowIfIdle();
        }
    }
}
