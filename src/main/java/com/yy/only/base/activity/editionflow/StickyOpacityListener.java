/*
 * Copies the opacity slider's progress straight into the sticky element's opacity with no scaling,
 * so the slider range is the opacity range.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class StickyOpacityListener implements SeekBar.OnSeekBarChangeListener {
    final StickyEditionFlow flow;

    StickyOpacityListener(StickyEditionFlow host) {
        flow = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean touch) {
        // touch is ignored, so changes made in code also update the element.
        flow.stickyElement.setOpacity(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
