package com.yy.only.base.secondscreen.view;

import android.view.View;

import com.yy.only.base.secondscreen.tools.DeviceSettings;

/**
 * Switches Bluetooth to the other state from the one the button shows.
 */
class BluetoothClickListener implements View.OnClickListener {
    final ToolLineOne lineOne;

    BluetoothClickListener(ToolLineOne lineOne) {
        this.lineOne = lineOne;
    }

    @Override
    public void onClick(View v) {
        // The button's activated state is taken as the current state. Both the setting and the
        // button flip without waiting for the adapter.
        boolean enabled = lineOne.bluetoothButton.isActivated();
        DeviceSettings.setBluetoothEnabled(!enabled);
        lineOne.bluetoothButton.setActivated(!enabled);
    }
}
