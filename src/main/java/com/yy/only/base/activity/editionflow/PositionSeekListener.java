/*
 * Maps progress p to the position p * 2 / 100 - 1, so 0 gives -1, 50 gives 0 and 100 gives 1.
 * Position does not depend on the below flag.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class PositionSeekListener implements SeekBar.OnSeekBarChangeListener {
	final HollowTextEditionFlow flow;

	PositionSeekListener(HollowTextEditionFlow flow) {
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
		flow.element.setPositionY(progress * 2.0f / 100f + -1.0f);
	}
}
