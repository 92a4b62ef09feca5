/*
 * Builds the font page through the flow and keeps it in typefaceView, so refreshViews can move its
 * button marks and selected face when the part switches.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

class HollowTypefaceTabFactory implements TabHost.TabContentFactory {
	final HollowTextEditionFlow flow;

	HollowTypefaceTabFactory(HollowTextEditionFlow flow) {
		this.flow = flow;
	}

	@Override
	public View createTabContent(String tag) {
		flow.typefaceView = flow.createTypefacePanel();
		return flow.typefaceView;
	}
}
