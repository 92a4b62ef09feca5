/*
 * Builds the colour tab of the text menu: a horizontal strip of colours, backgrounds and gradients
 * wired through TextEditionFlow.bindListView, plus a transparency slider. The slider starts at the
 * element's alpha times 100, and TransparencySeekListener scales progress back by 0.01.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.view.hlistview.widget.HListView;

class ColorTabFactory2 implements TabHost.TabContentFactory {
  final TextEditionFlow owner;

  ColorTabFactory2(TextEditionFlow textEditionFlow) {
    owner = textEditionFlow;
  }

  @Override
  public View createTabContent(String tag) {
    View rootview = LayoutInflater.from(owner.host.getActivity()).inflate(R.layout.text_menu_view_color_tab_layout, null);
    HListView listView = (HListView) rootview.findViewById(R.id.style_selector);
    listView.setBackgroundColor(owner.host.getActivity().getResources().getColor(R.color.tab_menu_color_listview_background));
    listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    // Translucent dark grey one-pixel dividers separate the round thumbnails.
    listView.setDivider(new ColorDrawable(Color.argb(30, 48, 48, 48)));
    listView.setDividerWidth(1);
    owner.bindListView(listView);

    ((TextView) rootview.findViewById(R.id.seeker_text)).setText(owner.host.getActivity().getResources().getString(R.string.transparency));
    SeekBar bar = (SeekBar) rootview.findViewById(R.id.seeker);
    // For example, an alpha of 0.75 puts the thumb at 75; the cast truncates, so 0.759 also shows
    // 75.
    bar.setProgress((int) (owner.target.getTextAlpha() * 100));
    bar.setOnSeekBarChangeListener(new TransparencySeekListener(this));

    return rootview;
  }
}
