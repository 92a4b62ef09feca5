/*
 * Builds the shimmer tab for a ColorFontEditionFlow: a horizontal list with a transparent selector
 * and faint dividers 1 wide, filled by ShimmerAdapter2 and handled by ShimmerItemClickListener2;
 * both reach the flow through this factory.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.hlistview.widget.HListView;

class ShimmerTabFactory implements TabHost.TabContentFactory {
	final ColorFontEditionFlow owner;

	ShimmerTabFactory(ColorFontEditionFlow owner) {
		this.owner = owner;
	}

	@Override
	public View createTabContent(String tag) {
		View v = LayoutInflater.from(owner.host.getActivity()).inflate(R.layout.menu_view_shimmer_tab_layout, null);
		HListView gridView = (HListView) v.findViewById(R.id.shimmer_selector);
		// The transparent selector means a tapped item shows no highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setDivider(new ColorDrawable(Color.argb(30, 48, 48, 48)));
		gridView.setDividerWidth(1);
		gridView.setAdapter(new ShimmerAdapter2(this));
		gridView.setOnItemClickListener(new ShimmerItemClickListener2(this));
		return v;
	}
}
