/*
 * Switches the flow to the above part for every page, not just the size page, by calling
 * selectAbove.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class SizeAboveClickListener implements View.OnClickListener {
	final HollowTextEditionFlow flow;

	SizeAboveClickListener(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(View v) {
		flow.selectAbove();
	}

}
