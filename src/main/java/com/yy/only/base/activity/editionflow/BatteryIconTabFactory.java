/*
 * Supplies the icon tab's content by asking the flow to build a new icon row.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

class BatteryIconTabFactory implements TabHost.TabContentFactory {

	final BatteryEditionFlow owner;

	BatteryIconTabFactory(BatteryEditionFlow owner) {
		this.owner = owner;
	}

	@Override
	public View createTabContent(String tag) {
		return owner.createIconLayout();
	}
}
