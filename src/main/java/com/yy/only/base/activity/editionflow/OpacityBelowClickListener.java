/*
 * Switches the flow to the below part; selectBelow refreshes the pages only when the flag really
 * changes.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class OpacityBelowClickListener implements View.OnClickListener {
	final HollowTextEditionFlow flow;

	OpacityBelowClickListener(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(View v) {
		flow.selectBelow();
	}

}
