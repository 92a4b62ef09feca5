/*
 * Maps seek bar progress p to a text size ratio of about 0.0333 + 0.00367·p, so 0 gives about
 * 0.033 and 100 gives 0.4.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class ShimmerStrengthListener implements SeekBar.OnSeekBarChangeListener {
	final PlainTypefaceTabContentFactory owner;

	ShimmerStrengthListener(PlainTypefaceTabContentFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		owner.host.element.setTextSizeRatio(progress * 0.36666667f / 100.0f + 0.033333335f);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
