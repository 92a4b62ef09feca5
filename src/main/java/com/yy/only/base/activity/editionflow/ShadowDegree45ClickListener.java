/*
 * Sets the edited text's shadow to angle code 1 and marks only the 45 option and its children as
 * selected, clearing the 90 and none options.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class ShadowDegree45ClickListener implements android.view.View.OnClickListener {
  final ShadowTabFactory owner;
  final View degree90View;
  final View degree45View;
  final View noneView;

  /**
   * Arguments come in the order 90, 45, none, which differs from the other two shadow listeners;
   * ShadowTabFactory passes them in this order.
   */
  ShadowDegree45ClickListener(ShadowTabFactory shadowTabFactory, View shadow90, View shadow45, View shadowNone) {
    owner = shadowTabFactory;
    degree90View = shadow90;
    degree45View = shadow45;
    noneView = shadowNone;
  }

  @Override
  public void onClick(View v) {
    owner.owner.target.setTextShadowDegree(1);
    owner.owner.setSelectedRecursive(degree90View, false);
    owner.owner.setSelectedRecursive(degree45View, true);
    owner.owner.setSelectedRecursive(noneView, false);
  }
}
