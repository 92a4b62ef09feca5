/*
 * Removes the shadow through resetTextShape instead of storing a degree, then marks only the none
 * option and its children as selected.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class ShadowNoneClickListener implements android.view.View.OnClickListener {
  final ShadowTabFactory owner;
  final View degree45View;
  final View degree90View;
  final View noneView;

  ShadowNoneClickListener(ShadowTabFactory shadowTabFactory, View shadow45, View shadow90, View shadowNone) {
    owner = shadowTabFactory;
    degree45View = shadow45;
    degree90View = shadow90;
    noneView = shadowNone;
  }

  @Override
  public void onClick(View v) {
    owner.owner.target.resetTextShape();
    owner.owner.setSelectedRecursive(degree45View, false);
    owner.owner.setSelectedRecursive(degree90View, false);
    owner.owner.setSelectedRecursive(noneView, true);
  }
}
