/*
 * Maps seek bar progress p to text scale 0.1 + 0.039·p, so 0 gives 0.1, 50 gives 2.05 and 100
 * gives 4.0.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class BatteryTextScaleListener implements SeekBar.OnSeekBarChangeListener {
	final BatteryTypefaceTabFactory owner;

	BatteryTextScaleListener(BatteryTypefaceTabFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.owner.element.setTextScale(progress * 0.01f * 3.9f + 0.1f);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
