/*
 * Applies a chosen pattern to the plugin element being edited, passing true with the index; it is
 * ignored once the flow has no element.
 */
package com.yy.only.base.activity.editionflow;

class PatternSelectListener implements GeneralPluginPatternItemHListView.OnSelectListener {
	final PatternTabFactory factory;

	PatternSelectListener(PatternTabFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onSelect(int index) {
		if(factory.flow.element != null) {
			factory.flow.element.setPatternLayoutIdWidthIndex(index, true);
		}
	}
}
