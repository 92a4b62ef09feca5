/*
 * Builds the border tab of the lock style menu: a labelled seek bar bound to the element's
 * background size ratio, with the color bar of the shared layout hidden.
 */
package com.yy.only.base.activity.editionflow;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.yy.only.base.R;

class BorderTabContentFactory2 implements TabHost.TabContentFactory {
    final LockEditionFlow host;

    BorderTabContentFactory2(LockEditionFlow host) {
        this.host = host;
    }

    @Override
    public View createTabContent(String tabId) {
        View borderView = LayoutInflater.from(host.host.getActivity()).inflate(
                R.layout.lock_menu_view_border_tab_layout, null);
        // The layout also holds a color selector bar, which this tab hides.
        borderView.findViewById(R.id.color_selector_bar_container).setVisibility(View.GONE);
        ((TextView) borderView.findViewById(R.id.seeker_text))
                .setText(host.host.getActivity().getResources().getString(R.string.border_size));
        SeekBar seekBar = (SeekBar) borderView.findViewById(R.id.seeker);
        // The ratio is scaled by 100 and truncated, so 0.456 shows as 45; BorderSeekListener
        // divides by 100 again.
        seekBar.setProgress((int) (host.element.getBackgroundSizeRatio() * 100));
        seekBar.setOnSeekBarChangeListener(new BorderSeekListener(this));
        return borderView;
    }
}
