/*
 * Turns font-size seek progress into the element's text size ratio, in hundredths.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final TypefaceTabContentFactory factory;

    FontSizeSeekListener(TypefaceTabContentFactory factory) {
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
        // Progress 75 becomes ratio 0.75; float division keeps the fraction.
        factory.host.element.setTextSizeRatio(progress / 100.0f);
    }
}
