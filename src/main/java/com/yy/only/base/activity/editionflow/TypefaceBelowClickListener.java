/*
 * Switches the flow to the below part by calling selectBelow, which refreshes the recorded pages
 * on a real change.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class TypefaceBelowClickListener implements View.OnClickListener {
	final HollowTextEditionFlow flow;

	TypefaceBelowClickListener(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(View v) {
		flow.selectBelow();
	}

}
