/*
 * Switches the flow to the below part for every page by calling selectBelow; nothing refreshes if
 * below is already chosen.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class SizeBelowClickListener implements View.OnClickListener {
	final HollowTextEditionFlow flow;

	SizeBelowClickListener(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(View v) {
		flow.selectBelow();
	}

}
