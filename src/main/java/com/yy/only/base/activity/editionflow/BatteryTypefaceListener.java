/*
 * Stores the font id picked in the battery font list on the edited element.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.TypefaceListView;

class BatteryTypefaceListener implements TypefaceListView.OnItemSelectedListener {

	final BatteryTypefaceTabFactory owner;

	BatteryTypefaceListener(BatteryTypefaceTabFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int fontId) {
		owner.owner.element.setTypefaceId(fontId);
	}
}
