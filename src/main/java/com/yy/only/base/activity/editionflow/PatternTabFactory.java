/*
 * Builds the pattern page as a horizontal pattern list. It sets the list up, marks the element's
 * current pattern index and only then attaches the selection listener.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

class PatternTabFactory implements TabHost.TabContentFactory {
	final GeneralPluginEditionFlow flow;
	final Activity activity;

	PatternTabFactory(GeneralPluginEditionFlow flow, Activity activity) {
		this.flow = flow;
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		GeneralPluginPatternItemHListView patternListView = new GeneralPluginPatternItemHListView(activity);
		patternListView.setupView();
		// flow.element is read without a check, so the page must be built while an element is
		// being edited.
		patternListView.selectItem(flow.element.getPatternLayoutIdIndex());
		patternListView.setListener(new PatternSelectListener(this));
		return patternListView;
	}
}
