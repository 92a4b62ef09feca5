package com.yy.only.base.secondscreen.view;

import android.view.View;

/**
 * Turns the torch on or off; the button shows the torch as on only when it could be turned on.
 */
class FlashlightClickListener implements View.OnClickListener {
    final ToolLineTwo lineTwo;

    FlashlightClickListener(ToolLineTwo lineTwo) {
        this.lineTwo = lineTwo;
    }

    @Override
    public void onClick(View v) {
        if (lineTwo.torchOn) {
            lineTwo.torchSurface.turnOffTorch();
            lineTwo.torchOn = false;
        } else {
            lineTwo.torchOn = lineTwo.torchSurface.turnOnTorch();
        }
        lineTwo.refreshTorchState();
    }
}
