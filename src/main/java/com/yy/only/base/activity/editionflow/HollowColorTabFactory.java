package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

/**
 * Color tab content. It is not stored in a field, so refreshViews does not update it.
 */
class HollowColorTabFactory implements TabHost.TabContentFactory {
	final HollowTextEditionFlow flow;

	HollowColorTabFactory(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public View createTabContent(String tag) {
		return flow.createColorPanel();
	}
}
