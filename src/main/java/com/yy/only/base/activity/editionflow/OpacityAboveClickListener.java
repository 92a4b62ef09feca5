/*
 * Switches the flow to the above part; selectAbove refreshes the built pages only if below was
 * set.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class OpacityAboveClickListener implements View.OnClickListener {
	final HollowTextEditionFlow flow;

	OpacityAboveClickListener(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(View v) {
		flow.selectAbove();
	}

}
