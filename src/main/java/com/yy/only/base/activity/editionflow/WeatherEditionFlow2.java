/*
 * Runs the weather element's edit panel: beginEdit keeps the element, starts its edit state when
 * one is given, and gives the host a color-then-font TabHost 187 dp high; end() finishes the edit
 * state and closes the flow. Tab content is created by factories that reach the element through
 * this flow's field.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.plugin.WeatherElement;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.TabIndicatorFactory;

public class WeatherEditionFlow2 extends EditionFlowHandler {

	private static final int fontTitle = R.string.font;
	private static final int colorTitle = R.string.color;

	protected WeatherElement element;

	public WeatherEditionFlow2(EditionFlowHost host) {
		super(host);
	}

	public View createView() {
		// Each call inflates a new TabHost; TabHost asks the factories for content when a tab is
		// first shown.
		TabHost tabHost = (TabHost) View.inflate(host.getActivity(), R.layout.menu_view_tab_layout, null);
		tabHost.setup();

		final TabHost.TabSpec colorTab = tabHost.newTabSpec(host.getActivity().getString(colorTitle));
		colorTab.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(), host
				.getActivity().getString(colorTitle)));
		colorTab.setContent(new WeatherColorTabFactory(this));

		final TabHost.TabSpec fontTab = tabHost.newTabSpec(host.getActivity().getString(fontTitle));
		fontTab.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(), host
				.getActivity().getString(fontTitle)));
		fontTab.setContent(new WeatherTypefaceTabFactory(this));

		tabHost.addTab(colorTab);
		tabHost.addTab(fontTab);

		return tabHost;
	}

	public int getViewHeight() {
		return ScreenUtils.dpToPx(187.0f);
	}

	@Override
	public void beginEdit(BaseDiyElement element, boolean fromUser) {
		this.element = (WeatherElement) element;
		if (this.element != null) {
			this.element.startEditionFlow();
		}
		host.setViewPosition(createView(), getViewHeight(), 4);
	}

	@Override
	public void end() {
		// The field is cleared before finishEditionFlow, so the color listener's null check drops
		// callbacks from then on, and a repeated end() only closes the flow.
		BaseDiyElement element = this.element;
		this.element = null;
		if (element != null) {
			element.finishEditionFlow();
		}
		host.closeFlow();
	}

}
