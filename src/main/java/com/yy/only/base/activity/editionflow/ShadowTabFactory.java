/*
 * Builds the shadow tab: three angle options and a colour bar over the basic palette. The option
 * matching the element's current shadow degree is highlighted first. Then each option and the bar
 * get a listener that updates the element and keeps the highlighted option in step with it.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.wallpaper.WallpaperPalette;

class ShadowTabFactory implements TabHost.TabContentFactory {
  final TextEditionFlow owner;

  ShadowTabFactory(TextEditionFlow textEditionFlow) {
    owner = textEditionFlow;
  }

  @Override
  public View createTabContent(String tag) {
    View dropDownView = LayoutInflater.from(owner.host.getActivity()).inflate(R.layout.text_menu_view_shadow_tab_layout, null);
    View shadowNone = dropDownView.findViewById(R.id.shadow_none);
    View shadow45 = dropDownView.findViewById(R.id.shadow_degree_45);
    View shadow90 = dropDownView.findViewById(R.id.shadow_degree_90);

    int degree = owner.target.getTextShadowDegree();
    // Degree 1 maps to the 45 option and 2 to the 90 option; any other value, including 0,
    // highlights none.
    if (degree == 1) {
      owner.setSelectedRecursive(shadow45, true);
    } else if (degree == 2) {
      owner.setSelectedRecursive(shadow90, true);
    } else {
      owner.setSelectedRecursive(shadowNone, true);
    }

    shadowNone.setOnClickListener(new ShadowNoneClickListener(this, shadow45, shadow90, shadowNone));
    // Each listener takes the three views in its own constructor order, and the 45 listener
    // expects the 90 view first.
    shadow45.setOnClickListener(new ShadowDegree45ClickListener(this, shadow90, shadow45, shadowNone));
    shadow90.setOnClickListener(new ShadowDegree90ClickListener(this, shadow45, shadow90, shadowNone));
    ColorSelectorBar csEdit = (ColorSelectorBar) dropDownView.findViewById(R.id.color_selector_bar);
    csEdit.setColors(WallpaperPalette.PALETTE_BASIC);
    csEdit.setSelectedColor(owner.target.getTextShadowColor());
    csEdit.setOnColorSelectedListener(new ColorSelectListener2(this, csEdit, shadow45, shadow90, shadowNone));

    return dropDownView;
  }
}
