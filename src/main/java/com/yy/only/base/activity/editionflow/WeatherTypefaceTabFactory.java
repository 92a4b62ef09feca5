/*
 * Builds the weather font tab: a font list preselected with the element's font id and a text scale
 * seek bar, both writing back through their listeners.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.TypefaceListView;

class WeatherTypefaceTabFactory implements TabHost.TabContentFactory {
	final WeatherEditionFlow2 owner;

	WeatherTypefaceTabFactory(WeatherEditionFlow2 owner) {
		this.owner = owner;
	}

	@Override
	public View createTabContent(String tag) {
		View v = View.inflate(owner.host.getActivity(), R.layout.text_menu_view_typeface_tab_layout, null);
		TypefaceListView tlv = (TypefaceListView) v.findViewById(R.id.typeface_list_view);
		tlv.initView();
		tlv.setOnItemSelectedListener(new WeatherTypefaceListener(this));
		tlv.setSelectedId(owner.element.getTypefaceId());

		SeekBar seekBar = (SeekBar) v.findViewById(R.id.seeker);
		// Inverse of WeatherTextScaleListener, scaled by the bar's max: with max 100, scale 1.1
		// gives 50. It is set before the listener is attached, so it doesn't write back.
		seekBar.setProgress((int) ((owner.element.getTextScale() - 0.2f) * seekBar.getMax() / (2f - 0.2f)));
		seekBar.setOnSeekBarChangeListener(new WeatherTextScaleListener(this));
		return v;
	}
}
