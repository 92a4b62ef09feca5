/*
 * Maps progress p to text scale 0.2 + 0.018·p, so 0 gives 0.2, 50 gives 1.1 and 100 gives 2.0.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class WeatherTextScaleListener implements SeekBar.OnSeekBarChangeListener {

	final WeatherTypefaceTabFactory owner;

	WeatherTextScaleListener(WeatherTypefaceTabFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.owner.element.setTextScale(0.2f + 1.8f * progress / 100);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
