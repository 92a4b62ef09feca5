package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

/**
 * Keeps the panel in opacityView so refreshViews can update it.
 */
class HollowOpacityTabFactory implements TabHost.TabContentFactory {
	final HollowTextEditionFlow flow;

	HollowOpacityTabFactory(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public View createTabContent(String tag) {
		flow.opacityView = flow.createOpacityPanel();
		return flow.opacityView;
	}
}
