package com.yy.only.base.secondscreen.view;

import android.widget.SeekBar;

/**
 * A drag on the brightness bar sets the brightness as it moves; without the right to write
 * settings, it asks for that right once.
 */
class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ToolLineThree lineThree;

    BrightnessSeekListener(ToolLineThree lineThree) {
        this.lineThree = lineThree;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, so refreshing the bar never writes the setting back.
        if (!fromUser) {
            return;
        }
        if (!lineThree.canWriteSettings()) {
            lineThree.requestWriteSettings();
            return;
        }
        // The value is stored before it is applied, so switching automatic mode off restores the
        // last dragged level.
        lineThree.brightness = progress;
        lineThree.setBrightness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // trackingTouch stays true for the whole drag.
        lineThree.trackingTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        lineThree.trackingTouch = false;
    }
}
