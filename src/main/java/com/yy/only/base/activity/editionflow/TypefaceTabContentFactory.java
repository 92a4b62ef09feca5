/*
 * Builds the font tab for LockEditionFlow: a typeface list preset to the element's typeface, and a
 * visible font-size seek bar whose progress is the text size ratio in hundredths.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.view.TypefaceListView;

class TypefaceTabContentFactory implements TabHost.TabContentFactory {
    final LockEditionFlow host;

    TypefaceTabContentFactory(LockEditionFlow host) {
        this.host = host;
    }

    @Override
    public View createTabContent(String tabId) {
        View view = View.inflate(host.host.getActivity(), R.layout.text_menu_view_typeface_tab_layout, null);
        TypefaceListView typefaceListView = (TypefaceListView) view.findViewById(R.id.typeface_list_view);
        typefaceListView.initView();
        typefaceListView.setOnItemSelectedListener(new TypefaceSelectListener3(this));
        // Preselects the element's current typeface; the listener is already attached at this
        // point.
        typefaceListView.setSelectedId(host.element.getTypefaceId());
        ((TextView) view.findViewById(R.id.seeker_text))
                .setText(host.host.getActivity().getResources().getString(R.string.font_size));
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seeker);
        // The ratio is scaled by 100 and truncated, so 0.257 shows as 25; FontSizeSeekListener
        // divides by 100, giving back 0.25.
        seekBar.setProgress((int) (host.element.getTextSizeRatio() * 100));
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
        return view;
    }
}
