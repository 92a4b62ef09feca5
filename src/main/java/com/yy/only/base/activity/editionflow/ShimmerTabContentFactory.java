/*
 * Builds the shimmer tab for LockEditionFlow: a horizontal list of shade previews from
 * ShimmerAdapter, with ShimmerItemClickListener applying choices to the element.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.hlistview.widget.HListView;

class ShimmerTabContentFactory implements TabHost.TabContentFactory {
    final LockEditionFlow host;

    ShimmerTabContentFactory(LockEditionFlow host) {
        this.host = host;
    }

    @Override
    public View createTabContent(String tabId) {
        View view = LayoutInflater.from(host.host.getActivity()).inflate(R.layout.menu_view_shimmer_tab_layout, null);
        HListView shimmerListView = (HListView) view.findViewById(R.id.shimmer_selector);
        // A fully transparent selector, so tapped cells get no highlight.
        shimmerListView.setSelector(new ColorDrawable(0));
        // Items are parted by a faint translucent gray line 1px wide.
        shimmerListView.setDivider(new ColorDrawable(Color.argb(30, 48, 48, 48)));
        shimmerListView.setDividerWidth(1);
        // The adapter and click listener both reach the activity and element through this
        // factory's host.
        shimmerListView.setAdapter(new ShimmerAdapter(this));
        shimmerListView.setOnItemClickListener(new ShimmerItemClickListener(this));
        return view;
    }
}
