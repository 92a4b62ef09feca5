/*
 * Builds the font tab for ColorFontEditionFlow: a typeface list preset to the element's typeface,
 * plus a font-size seek bar whose container is hidden. The bar's progress is still seeded from the
 * element's text size ratio and gets a listener.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.view.TypefaceListView;

class PlainTypefaceTabContentFactory implements TabHost.TabContentFactory {
    final ColorFontEditionFlow host;

    PlainTypefaceTabContentFactory(ColorFontEditionFlow host) {
        this.host = host;
    }

    @Override
    public View createTabContent(String tabId) {
        View view = View.inflate(host.host.getActivity(), R.layout.text_menu_view_typeface_tab_layout, null);
        TypefaceListView typefaceListView = (TypefaceListView) view.findViewById(R.id.typeface_list_view);
        typefaceListView.initView();
        typefaceListView.setOnItemSelectedListener(new PlainTypefaceSelectListener(this));
        typefaceListView.setSelectedId(host.element.getTypefaceId());
        View seekerContainer = view.findViewById(R.id.seeker_container);
        // Hides the size seeker row, so only the typeface list is visible.
        seekerContainer.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.seeker_text))
                .setText(host.host.getActivity().getResources().getString(R.string.font_size));
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seeker);

        // Maps ratios from 0.0333 to 0.4 linearly onto progress 0 to max. With a max of 100, a
        // ratio of 0.2 gives 0.1667 * 100 / 0.3667 ≈ 45.
        seekBar.setProgress((int) ((host.element.getTextSizeRatio() - 0.033333335F)
                * seekBar.getMax() / 0.36666667F));
        seekBar.setOnSeekBarChangeListener(new ShimmerStrengthListener(this));
        return view;
    }
}
