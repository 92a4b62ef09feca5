/*
 * Stores the picked list position as the general plugin element's typeface id; it is ignored when
 * the flow is no longer editing an element.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.TypefaceListView;

class TypefaceSelectListener implements TypefaceListView.OnItemSelectedListener {
	final TypefaceTabFactory factory;

	TypefaceSelectListener(TypefaceTabFactory factory) {
		this.factory = factory;
	}

	@Override
	public void onItemSelected(int position) {
		if(factory.flow.element != null) {
			factory.flow.element.setTypefaceId(position);
		}
	}

}
