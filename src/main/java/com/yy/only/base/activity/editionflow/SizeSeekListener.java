/*
 * Maps progress p to a text size for the chosen part. Below gets 0.0625 + p * 0.001875 and above
 * gets 0.020833334 + p * 0.000625.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final HollowTextEditionFlow flow;

	SizeSeekListener(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// At 100, below reaches 0.25 and above reaches 0.083333334; at 0, each gets its minimum.
		if (flow.below) {
			flow.element
					.setSizeBelow(progress * 0.1875f / 100f
							+ 0.0625f);
		} else {
			flow.element
					.setSizeAbove(progress * 0.0625f / 100f
							+ 0.020833334f);
		}
	}

}
