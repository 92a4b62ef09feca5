/*
 * A tap on the element's image view switches the panel to tab 2, the icon tab by add order.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class BatteryImageClickListener implements View.OnClickListener {

	final BatteryEditionFlow owner;

	BatteryImageClickListener(BatteryEditionFlow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.tabHost != null) {
			owner.tabHost.setCurrentTab(2);
		}
	}
}
