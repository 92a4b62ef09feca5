/*
 * Maps the border seek bar's progress onto the edited element's background size ratio, in
 * hundredths.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class BorderSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BorderTabContentFactory2 factory;

    BorderSeekListener(BorderTabContentFactory2 factory) {
        this.factory = factory;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // Progress 50 becomes ratio 0.5; this fires on every change, including programmatic ones.
        factory.host.element.setBackgroundSizeRatio(progress * 0.01f);
    }
}
