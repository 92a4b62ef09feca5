/*
 * Holds the element under edit and the below flag, which says whether the pages edit the below or
 * the above part; the flag starts at below. beginEdit stores the element and shows the subclass's
 * view at its preferred height. selectBelow and selectAbove flip the flag only when it actually
 * changes, then call refreshViews, which subclasses extend to resync their pages.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.view.ColorSelectorBar;

public abstract class HollowTextFlowBase extends EditionFlowHandler {

	HollowTextElement element;
	View currentView;
	protected boolean below = true;

	public HollowTextFlowBase(EditionFlowHost host) {
		super(host);
	}

	protected void showFlow() {
		host.setViewPosition(createView(), getPreferredHeight(), 4);
		// On a fresh flow below is already true, so this only refreshes the views if the flag was
		// left on above.
		selectBelow();
	}

	@Override
	public void beginEdit(BaseDiyElement element, boolean resetData) {
		this.element = (HollowTextElement) element;
		showFlow();
	}

	@Override
	public void end() {
		host.closeFlow();
	}

	protected void selectBelow() {
		if (below == false) {
			below = true;
			refreshViews();
		}
	}

	protected void selectAbove() {
		if (below) {
			below = false;
			refreshViews();
		}
	}

	protected void refreshViews() {
		{
			if (currentView != null) {
				((ColorSelectorBar) currentView
						.findViewById(R.id.color_selector_bar))
						.setSelectedColor(below ? element.getColorBelow()
								: element.getColorAbove());
			}
		}
	}

	protected abstract View createView();

	protected abstract int getPreferredHeight();
}
