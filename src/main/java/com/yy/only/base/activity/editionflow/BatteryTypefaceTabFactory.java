/*
 * Builds the battery font tab: a font list preselected with the element's font id and a seek bar
 * for text scale, both writing back through their listeners.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.view.TypefaceListView;

class BatteryTypefaceTabFactory implements TabHost.TabContentFactory {
	final BatteryEditionFlow owner;

	BatteryTypefaceTabFactory(BatteryEditionFlow owner) {
		this.owner = owner;
	}

	@Override
	public View createTabContent(String tag) {
		View v = View.inflate(owner.editor.getActivity(), R.layout.text_menu_view_typeface_tab_layout, null);
		TypefaceListView tlv = (TypefaceListView) v.findViewById(R.id.typeface_list_view);
		tlv.initView();
		tlv.setOnItemSelectedListener(new BatteryTypefaceListener(this));
		tlv.setSelectedId(owner.element.getTypefaceId());

		SeekBar seekBar = (SeekBar) v.findViewById(R.id.seeker);
		// Inverse of BatteryTextScaleListener, truncated to int: scale 1.0 gives 23, which maps
		// back to about 0.997. It is set before the listener is attached, so it does not write
		// back.
		seekBar.setProgress((int) ((owner.element.getTextScale() - 0.1f) / (4f - 0.1f) * 100));
		seekBar.setOnSeekBarChangeListener(new BatteryTextScaleListener(this));
		return v;
	}

}
