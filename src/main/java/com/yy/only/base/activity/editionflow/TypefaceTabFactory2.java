/*
 * Builds the font tab: inflates the typeface list, initialises it, attaches the selection listener
 * and marks the element's current typeface. The layout's slider container is hidden because this
 * tab has no slider setting.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.TypefaceListView;

class TypefaceTabFactory2 implements TabHost.TabContentFactory {
  final TextEditionFlow owner;

  TypefaceTabFactory2(TextEditionFlow textEditionFlow) {
    owner = textEditionFlow;
  }

  @Override
  public View createTabContent(String tag) {
    View rootView = View.inflate(owner.host.getActivity(), R.layout.text_menu_view_typeface_tab_layout, null);
    TypefaceListView typefaceListView = (TypefaceListView) rootView.findViewById(R.id.typeface_list_view);
    typefaceListView.initView();
    typefaceListView.setOnItemSelectedListener(new TypefaceSelectListener2(this));
    typefaceListView.setSelectedId(owner.target.getTypefaceId());
    rootView.findViewById(R.id.seeker_container).setVisibility(View.GONE);
    return rootView;
  }
}
