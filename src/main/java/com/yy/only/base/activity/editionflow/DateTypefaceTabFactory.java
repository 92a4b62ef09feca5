/*
 * Builds the date font tab from a layout with only a font list and no size bar, preselected with
 * the element's current font id; picks go to DateTypefaceListener.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.TypefaceListView;

class DateTypefaceTabFactory implements TabHost.TabContentFactory {
	final DateEditionFlow2 owner;

	DateTypefaceTabFactory(DateEditionFlow2 owner) {
		this.owner = owner;
	}

	@Override
	public View createTabContent(String tag) {
		View v = View.inflate(owner.host.getActivity(), R.layout.text_menu_view_typeface_tab_no_size_layout, null);
		TypefaceListView tlv = (TypefaceListView) v.findViewById(R.id.typeface_list_view);
		tlv.initView();
		tlv.setOnItemSelectedListener(new DateTypefaceListener(this));
		tlv.setSelectedId(owner.element.getTypefaceId());
		return v;
	}
}
