package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

/**
 * The position panel edits one shared value, so it is not tracked for refreshing.
 */
class HollowPositionTabFactory implements TabHost.TabContentFactory {
	final HollowTextEditionFlow flow;

	HollowPositionTabFactory(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public View createTabContent(String tag) {
		return flow.createPositionPanel();
	}
}
