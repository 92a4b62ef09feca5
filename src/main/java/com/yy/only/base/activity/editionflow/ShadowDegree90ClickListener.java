/*
 * Sets the edited text's shadow to angle code 2 and moves the selected state onto the 90 option
 * and its children, taking it off the 45 and none options.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

class ShadowDegree90ClickListener implements android.view.View.OnClickListener {
  final ShadowTabFactory owner;
  final View degree45View;
  final View degree90View;
  final View noneView;

  ShadowDegree90ClickListener(ShadowTabFactory shadowTabFactory, View shadow45, View shadow90, View shadowNone) {
    owner = shadowTabFactory;
    degree45View = shadow45;
    degree90View = shadow90;
    noneView = shadowNone;
  }

  @Override
  public void onClick(View v) {
    owner.owner.target.setTextShadowDegree(2);
    owner.owner.setSelectedRecursive(degree45View, false);
    owner.owner.setSelectedRecursive(degree90View, true);
    owner.owner.setSelectedRecursive(noneView, false);
  }
}
