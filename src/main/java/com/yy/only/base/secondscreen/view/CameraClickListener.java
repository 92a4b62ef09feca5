package com.yy.only.base.secondscreen.view;

import android.view.View;

/**
 * Opens the camera entry and closes the panel.
 */
class CameraClickListener implements View.OnClickListener {
    final ToolLineTwo lineTwo;

    CameraClickListener(ToolLineTwo lineTwo) {
        this.lineTwo = lineTwo;
    }

    @Override
    public void onClick(View v) {
        lineTwo.launchCamera();
        // With no listener set, the camera opens and the panel stays where it is.
        if (lineTwo.actionListener != null) {
            lineTwo.actionListener.onToolLaunched();
        }
    }
}
