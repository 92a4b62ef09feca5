/*
 * Marks which element views the current tab edits: the font tab selects only the text, the icon
 * tab only the image, and the color tab both.
 */
package com.yy.only.base.activity.editionflow;

import android.widget.TabHost;

import com.yy.only.base.R;

class BatteryTabChangeListener implements TabHost.OnTabChangeListener {

	final BatteryEditionFlow owner;

	BatteryTabChangeListener(BatteryEditionFlow owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String tabId) {
		owner.element.getImageView().setSelected(!tabId.equals(owner.editor.getActivity().getString(R.string.font)));
		owner.element.getTextView().setSelected(!tabId.equals(owner.editor.getActivity().getString(R.string.icon)));
	}
}
