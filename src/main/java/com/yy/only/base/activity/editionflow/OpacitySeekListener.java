/*
 * Writes progress / 100 as the opacity of the part the below flag chooses, so 0 to 100 becomes 0
 * to 1 and 45 gives 0.45.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.SeekBar;

class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
	final HollowTextEditionFlow flow;

	OpacitySeekListener(HollowTextEditionFlow flow) {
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
		// fromUser is not checked, so progress set from code is written to the element too.
		if (flow.below) {
			flow.element.setOpacityBelow((float) progress / 100f);
		} else {
			flow.element.setOpacityAbove((float) progress / 100f);
		}
	}
}
