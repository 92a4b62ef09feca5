/*
 * Applies a colour picked in the shadow tab to the edited text's shadow, then refreshes the picker
 * and the three angle options from the element's state.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;

import com.yy.only.base.view.ColorSelectorBar;

class ColorSelectListener2 implements ColorSelectorBar.OnColorSelectedListener {
  final ShadowTabFactory owner;
  final ColorSelectorBar colorBar;
  final View degree45View;
  final View degree90View;
  final View noneView;

  ColorSelectListener2(ShadowTabFactory shadowTabFactory, ColorSelectorBar csEdit, View shadow45, View shadow90, View shadowNone) {
    owner = shadowTabFactory;
    colorBar = csEdit;
    degree45View = shadow45;
    degree90View = shadow90;
    noneView = shadowNone;
  }

  @Override
  public void onColorSelected(int color) {
    owner.owner.target.setTextShadowColor(color);
    // The bar and the options are refreshed from the element's stored values, not from the
    // argument. Degree 1 highlights the 45 option, 2 the 90 option and 0 the none option.
    colorBar.setSelectedColor(owner.owner.target.getTextShadowColor());
    int degree = owner.owner.target.getTextShadowDegree();
    owner.owner.setSelectedRecursive(degree45View, degree == 1);
    owner.owner.setSelectedRecursive(degree90View, degree == 2);
    owner.owner.setSelectedRecursive(noneView, degree == 0);
  }
}
