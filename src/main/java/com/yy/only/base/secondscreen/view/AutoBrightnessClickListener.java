package com.yy.only.base.secondscreen.view;

import android.view.View;

import com.yy.only.base.secondscreen.tools.DeviceSettings;

/**
 * Switches automatic brightness on or off; off keeps the row's current brightness. Without the
 * right to write settings, it asks for that right instead.
 */
class AutoBrightnessClickListener implements View.OnClickListener {
    final ToolLineThree lineThree;

    AutoBrightnessClickListener(ToolLineThree lineThree) {
        this.lineThree = lineThree;
    }

    @Override
    public void onClick(View v) {
        if (!lineThree.canWriteSettings()) {
            lineThree.requestWriteSettings();
            return;
        }
        // Mode 1 is automatic. Switching it off goes through setBrightness with the row's stored
        // value.
        if (DeviceSettings.getScreenBrightnessMode() == 1) {
            lineThree.setBrightness(lineThree.brightness);
        } else {
            DeviceSettings.setScreenBrightnessMode(1);
            lineThree.autoBrightnessIcon.setSelected(true);
            // The window's own brightness is cleared after the switch to automatic mode.
            lineThree.resetWindowBrightness();
        }
    }
}
