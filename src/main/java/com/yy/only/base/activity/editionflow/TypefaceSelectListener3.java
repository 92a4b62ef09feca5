/*
 * Passes the picked typeface list index to the element as its typeface id.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.TypefaceListView;

class TypefaceSelectListener3 implements TypefaceListView.OnItemSelectedListener {
    final TypefaceTabContentFactory factory;

    TypefaceSelectListener3(TypefaceTabContentFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onItemSelected(int index) {
        // The list index is used directly as the id.
        factory.host.element.setTypefaceId(index);
    }
}
