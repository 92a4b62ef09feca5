/*
 * Switches the flow to the above part by calling selectAbove, which refreshes the recorded pages
 * on a real change.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class TypefaceAboveClickListener implements View.OnClickListener {
	final HollowTextEditionFlow flow;

	TypefaceAboveClickListener(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onClick(View v) {
		flow.selectAbove();
	}

}
