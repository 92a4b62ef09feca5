/*
 * Builds the font page of the general plugin flow. It inflates the typeface layout, initialises
 * its list, attaches a listener that writes picks to the element and marks the element's current
 * typeface id.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.TypefaceListView;

class TypefaceTabFactory implements TabHost.TabContentFactory {
	final GeneralPluginEditionFlow flow;
	final Activity activity;

	TypefaceTabFactory(GeneralPluginEditionFlow flow, Activity activity) {
		this.flow = flow;
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		View view = View.inflate(activity, R.layout.text_menu_view_typeface_tab_no_size_layout, null);

		TypefaceListView typefaceListView = (TypefaceListView) view.findViewById(R.id.typeface_list_view);
		typefaceListView.initView();
		typefaceListView.setOnItemSelectedListener(new TypefaceSelectListener(this));
		// flow.element is read without a check, so this page must be built while an element is
		// being edited.
		typefaceListView.setSelectedId(flow.element.getTypefaceId());
		return view;
	}
}
