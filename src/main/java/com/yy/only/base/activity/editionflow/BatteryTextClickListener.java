/*
 * A tap on the element's text view switches the panel to tab 0, the color tab by add order.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class BatteryTextClickListener implements View.OnClickListener {

	final BatteryEditionFlow owner;

	BatteryTextClickListener(BatteryEditionFlow owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.tabHost != null) {
			owner.tabHost.setCurrentTab(0);
		}
	}
}
