/*
 * Text edit flow that builds a three-tab panel for colour, font and shadow. Each tab is filled by
 * its own TabContentFactory, which reads and writes the edited element through this flow's target.
 * The flow also owns the resource tables behind the style strip and the helpers the factories
 * share. bindListView wires the adapter and click listener as a pair, and setSelectedRecursive
 * carries selection state into option views.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.TabIndicatorFactory;
import com.yy.only.base.view.hlistview.widget.HListView;

public class TextEditionFlow extends EditionFlowBase {
  private static final int fontStringId = R.string.font;
  private static final int colorStringId = R.string.color;
  private static final int shadowStringId = R.string.shadow;

  /**
   * Order matters: strip positions index these entries right after the palette, so reordering them
   * changes which background a cell shows and applies.
   */
  static final int[] textBackgrounds = new int[] { R.drawable.text_bg_1, R.drawable.text_bg_2,
      R.drawable.text_bg_3, R.drawable.text_bg_4, R.drawable.text_bg_5, R.drawable.text_bg_6,
      R.drawable.text_bg_7, R.drawable.text_bg_8, R.drawable.text_bg_9, R.drawable.text_bg_10,
      R.drawable.text_bg_11, R.drawable.text_bg_12, R.drawable.text_bg_13, R.drawable.text_bg_14,
      R.drawable.text_bg_15, R.drawable.text_bg_16, R.drawable.text_bg_17, R.drawable.text_bg_18,
      R.drawable.text_bg_19, R.drawable.text_bg_20, R.drawable.text_bg_21, R.drawable.text_bg_22,
      R.drawable.text_bg_23, R.drawable.text_bg_24, R.drawable.text_bg_25, R.drawable.text_bg_26 };

  /**
   * Gradients fill the last range of the strip, after all 26 backgrounds.
   */
  static final int[] textGradients = new int[] { R.drawable.text_gradient_1, R.drawable.text_gradient_2,
      R.drawable.text_gradient_3, R.drawable.text_gradient_4, R.drawable.text_gradient_5,
      R.drawable.text_gradient_6 };

  public TextEditionFlow(EditionFlowHost host) {
    super(host);
  }

  /**
   * The adapter and click listener are set together because both decode positions with the same
   * range layout.
   */
  final void bindListView(HListView lv) {
    lv.setAdapter(new BackgroundAdapter(this));
    lv.setOnItemClickListener(new StyleItemClickListener(this));
  }

  @Override
  public View createView() {
    TabHost tabHost = (TabHost) View.inflate(host.getActivity(), R.layout.menu_view_tab_layout, null);
    // setup must run before tabs are added when a TabHost is inflated instead of hosted by a
    // TabActivity.
    tabHost.setup();

    // Each tab's tag and indicator both come from the same string resource, so the tags follow the
    // current locale.
    TabHost.TabSpec spec = tabHost.newTabSpec(host.getActivity().getString(colorStringId));
    spec.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(), host.getActivity().getString(colorStringId)));
    spec.setContent(new ColorTabFactory2(this));
    TabHost.TabSpec spec1 = tabHost.newTabSpec(host.getActivity().getString(fontStringId));
    spec1.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(), host.getActivity().getString(fontStringId)));
    spec1.setContent(new TypefaceTabFactory2(this));
    TabHost.TabSpec spec2 = tabHost.newTabSpec(host.getActivity().getString(shadowStringId));
    spec2.setIndicator(TabIndicatorFactory.createIndicator(host.getActivity(), host.getActivity().getString(shadowStringId)));
    spec2.setContent(new ShadowTabFactory(this));

    // The colour tab is added first, which makes it the tab shown when the panel opens.
    tabHost.addTab(spec);
    tabHost.addTab(spec1);
    tabHost.addTab(spec2);

    return tabHost;
  }

  @Override
  public int getPanelHeight() {
    return ScreenUtils.dpToPx(186.0F);
  }

  /**
   * Sets the flag on the view and on every descendant, so child views inside an option react to
   * the state as well; a null view is ignored.
   */
  void setSelectedRecursive(View view, boolean selected) {
    if (view != null) {
      view.setSelected(selected);
      if (view instanceof ViewGroup) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
          setSelectedRecursive(group.getChildAt(i), selected);
        }
      }
    }
  }
}
