/*
 * Turns the border seek bar's progress into the sticky element's border width, scaled linearly
 * from 0..100 to 0..15.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class StickyBorderListener implements SeekBar.OnSeekBarChangeListener {
    final StickyEditionFlow flow;

    StickyBorderListener(StickyEditionFlow host) {
        flow = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean touch) {
        // Example: progress 40 gives 40 * 15 / 100 = 6.0. touch is not checked, so changes made in
        // code also set the width.
        flow.stickyElement.setBorderWidth((((float) progress) * 15.0f) / 100.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
