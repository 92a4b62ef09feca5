/*
 * Builds a three-tab style menu with color, font and shimmer tabs for the element edited through
 * LockEditionFlow2. The color and font tabs use the Plain factories, which change only text color
 * and typeface. Each tab's tag is its localized label, so the tags follow the device language.
 * getViewHeight adds nothing to the inherited value.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.TabIndicatorFactory;

public class ColorFontEditionFlow extends LockEditionFlow2 {
    private static final int fontLabel = R.string.font;
    private static final int colorLabel = R.string.color;
    private static final int shimmerLabel = R.string.shimmer;

    public ColorFontEditionFlow(EditionFlowHost host) {
        super(host);
    }

    @Override
    public View createView() {
        // A new TabHost is inflated on every call; setup must come before any tab is added.
        TabHost tabs = (TabHost) View.inflate(host.getActivity(), R.layout.menu_view_tab_layout, null);
        tabs.setup();
        TabHost.TabSpec colorSpec = tabs.newTabSpec(host.getActivity().getString(colorLabel));
        colorSpec.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(),
                host.getActivity().getString(colorLabel)));
        colorSpec.setContent(new PlainColorTabContentFactory(this));
        TabHost.TabSpec fontSpec = tabs.newTabSpec(host.getActivity().getString(fontLabel));
        fontSpec.setIndicator(
                TabIndicatorFactory.createIndicator(host.getActivity(), host.getActivity().getString(fontLabel)));
        fontSpec.setContent(new PlainTypefaceTabContentFactory(this));
        TabHost.TabSpec shimmerSpec = tabs.newTabSpec(host.getActivity().getString(shimmerLabel));
        shimmerSpec.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(),
                host.getActivity().getString(shimmerLabel)));
        shimmerSpec.setContent(new ShimmerTabFactory(this));
        // Tab order here is the order shown: color, font, shimmer.
        tabs.addTab(colorSpec);
        tabs.addTab(fontSpec);
        tabs.addTab(shimmerSpec);
        return tabs;
    }

    @Override
    public int getViewHeight() {
        return super.getViewHeight();
    }
}
