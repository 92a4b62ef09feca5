package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

/**
 * Keeps the panel in sizeView so switching between below and above can update the seek bar.
 */
class HollowSizeTabFactory implements TabHost.TabContentFactory {
	final HollowTextEditionFlow flow;

	HollowSizeTabFactory(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public View createTabContent(String tag) {
		flow.sizeView = flow.createSizePanel();
		return flow.sizeView;
	}
}
