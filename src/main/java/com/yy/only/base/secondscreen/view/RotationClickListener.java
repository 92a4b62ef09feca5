package com.yy.only.base.secondscreen.view;

import android.view.View;

import com.yy.only.base.secondscreen.tools.DeviceSettings;

/**
 * Locks or unlocks the screen rotation, the other way from what the button shows.
 */
class RotationClickListener implements View.OnClickListener {
    final ToolLineOne lineOne;

    RotationClickListener(ToolLineOne lineOne) {
        this.lineOne = lineOne;
    }

    @Override
    public void onClick(View v) {
        boolean locked = lineOne.rotationButton.isActivated();
        DeviceSettings.setRotationLocked(!locked);
        // The button is set from the setting read back, so it matches the device even if the write
        // did not take.
        lineOne.rotationButton.setActivated(DeviceSettings.isRotationLocked());
    }
}
