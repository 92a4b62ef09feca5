/*
 * Stores the font id picked in the date font list on the edited element.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.TypefaceListView;

class DateTypefaceListener implements TypefaceListView.OnItemSelectedListener {

	final DateTypefaceTabFactory owner;

	DateTypefaceListener(DateTypefaceTabFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int fontId) {
		owner.owner.element.setTypefaceId(fontId);
	}
}
