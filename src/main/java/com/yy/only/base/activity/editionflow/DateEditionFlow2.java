/*
 * Runs the date element's edit panel: beginEdit stores the element, starts its edit state and
 * gives the host a two-tab panel (color, then font) 187 dp high; end() finishes that state and
 * closes the flow. The tab factories and their listeners reach the element through this flow's
 * field.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.plugin.DateElement;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.TabIndicatorFactory;

public class DateEditionFlow2 extends EditionFlowHandler {

	private static final int fontTitle = R.string.font;
	private static final int colorTitle = R.string.color;

	protected DateElement element;

	public DateEditionFlow2(EditionFlowHost host) {
		super(host);
	}

	public View createView() {
		// Each call builds a new TabHost; TabHost asks the factories for content when a tab is
		// first shown.
		TabHost tabHost = (TabHost) View.inflate(host.getActivity(), R.layout.menu_view_tab_layout, null);
		tabHost.setup();

		final TabHost.TabSpec colorTab = tabHost.newTabSpec(host.getActivity().getString(colorTitle));
		colorTab.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(), host
				.getActivity().getString(colorTitle)));
		colorTab.setContent(new DateColorTabFactory(this));

		final TabHost.TabSpec fontTab = tabHost.newTabSpec(host.getActivity().getString(fontTitle));
		fontTab.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(), host
				.getActivity().getString(fontTitle)));
		fontTab.setContent(new DateTypefaceTabFactory(this));

		tabHost.addTab(colorTab);
		tabHost.addTab(fontTab);

		return tabHost;
	}

	public int getViewHeight() {
		return ScreenUtils.dpToPx(187.0f);
	}

	@Override
	public void beginEdit(BaseDiyElement element, boolean fromUser) {
		this.element = (DateElement) element;
		if (this.element != null) {
			this.element.startEditionFlow();
		}
		host.setViewPosition(createView(), getViewHeight(), 4);
	}

	@Override
	public void end() {
		// The field is cleared before finishEditionFlow, so the color listener's null check
		// ignores callbacks from then on, and a second end() finishes nothing.
		BaseDiyElement element = this.element;
		this.element = null;
		if (element != null) {
			element.finishEditionFlow();
		}
		host.closeFlow();
	}

}
