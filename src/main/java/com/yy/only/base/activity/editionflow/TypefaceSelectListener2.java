/*
 * Forwards the typeface id chosen in the font tab's list to the edited text element unchanged.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.view.TypefaceListView;

class TypefaceSelectListener2 implements TypefaceListView.OnItemSelectedListener {
  final TypefaceTabFactory2 owner;

  TypefaceSelectListener2(TypefaceTabFactory2 typefaceTabFactory2) {
    owner = typefaceTabFactory2;
  }

  @Override
  public void onItemSelected(int id) {
    owner.owner.target.setTypefaceId(id);
  }
}
