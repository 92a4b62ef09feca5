/*
 * Handles a tap on a pattern item. The item's Integer tag is its list index, which becomes the
 * adapter's selection and causes a redraw. The owner's listener, if set, then receives the style's
 * type rather than the index.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.view.PluginLayoutStyles;

class PatternItemClickListener implements View.OnClickListener {
	final GeneralPluginPatternItemHListView.PatternAdapter adapter;
	final PluginLayoutStyles.PluginLayoutStyle style;

	PatternItemClickListener(GeneralPluginPatternItemHListView.PatternAdapter adapter, PluginLayoutStyles.PluginLayoutStyle style) {
		this.adapter = adapter;
		this.style = style;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Integer, or the unboxing cast fails.
		int index = (Integer) v.getTag();
		adapter.selectedIndex = index;
		adapter.notifyDataSetChanged();
		if(adapter.owner.listener != null) {
			adapter.owner.listener.onSelect(style.type);
		}
	}
}
