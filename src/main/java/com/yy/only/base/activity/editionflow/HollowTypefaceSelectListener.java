/*
 * Stores the picked list position as the typeface of whichever part, below or above, the flow's
 * flag currently chooses.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.TypefaceListView;

class HollowTypefaceSelectListener implements TypefaceListView.OnItemSelectedListener {
	final HollowTextEditionFlow flow;

	HollowTypefaceSelectListener(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public void onItemSelected(int position) {
		if (flow.below) {
			flow.element.setTypefaceBelow(position);
		} else {
			flow.element.setTypefaceAbove(position);
		}
	}
}
