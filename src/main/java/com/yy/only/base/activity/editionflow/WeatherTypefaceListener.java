/*
 * Stores the font id picked in the weather font list on the edited element.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.TypefaceListView;

class WeatherTypefaceListener implements TypefaceListView.OnItemSelectedListener {

	final WeatherTypefaceTabFactory owner;

	WeatherTypefaceListener(WeatherTypefaceTabFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onItemSelected(int fontId) {
		owner.owner.element.setTypefaceId(fontId);
	}
}
