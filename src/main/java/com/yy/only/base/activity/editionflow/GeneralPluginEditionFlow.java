/*
 * Edits a general plugin element through a tab panel of pattern, color and font pages. beginEdit
 * casts and stores the element, lets it enter its edit mode and hands the built tab host to the
 * host with its preferred height. The tab factories and their listeners read and write the element
 * field this flow holds. end clears that field before finishing the element's edit mode and
 * closing the flow, so listeners that check for null stop writing.
 */
package com.yy.only.base.activity.editionflow;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.plugin.GeneralPluginElement;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.TabIndicatorFactory;

public class GeneralPluginEditionFlow extends EditionFlowHandler {
	
	private static final int fontTabLabel = R.string.font;
	private static final int colorTabLabel = R.string.color;
	protected GeneralPluginElement element;

	public GeneralPluginEditionFlow(EditionFlowHost host) {
		super(host);
	}

	public View createView() {
		Activity activity = host.getActivity();
		TabHost tabHost = (TabHost) View.inflate(activity, R.layout.menu_view_tab_layout, null);
		tabHost.setup();
		// color
		TabHost.TabSpec spec = tabHost.newTabSpec(activity.getString(colorTabLabel));
		spec.setIndicator(TabIndicatorFactory.createIndicator(activity, activity.getString(colorTabLabel)));
		spec.setContent(new ColorTabFactory(this));
		// typeface
		TabHost.TabSpec spec2 = tabHost.newTabSpec(activity.getString(fontTabLabel));
		spec2.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(), activity.getString(fontTabLabel)));
		spec2.setContent(new TypefaceTabFactory(this, activity));
		// pattern
		TabHost.TabSpec spec3 = tabHost.newTabSpec(activity.getString(R.string.pattern));
		spec3.setIndicator(TabIndicatorFactory.createIndicator(activity, R.string.pattern));
		spec3.setContent(new PatternTabFactory(this, activity));

		// The pattern page is added first, so it is the tab shown when the panel opens; color and
		// font follow.
		tabHost.addTab(spec3);
		tabHost.addTab(spec);
		tabHost.addTab(spec2);

		return tabHost;
	}

	/**
	 * 186 dp converted to pixels for the current screen density, passed to the host together with
	 * menu 4.
	 */
	public int getPreferredHeight() {
		return ScreenUtils.dpToPx(186.0F);
	}

	@Override
	public void beginEdit(BaseDiyElement element, boolean resetData) {
		// A null element leaves the flow without a panel and without calling the host; an element
		// of another type fails the cast.
		this.element = (GeneralPluginElement) element;
		if(this.element != null) {
			this.element.startEditionFlow();
			// The element is stored before the view is built because the tab factories read it
			// when their pages are created.
			host.setViewPosition(createView(), getPreferredHeight(), 4);
		}
	}

	@Override
	public void end() {
		// Clearing the field before finishEditionFlow means the null-checking color, pattern and
		// font listeners stop writing once end has begun.
		BaseDiyElement previous = element;
		element = null;
		if(previous != null) {
			previous.finishEditionFlow();
		}
		host.closeFlow();
	}
}
