/*
 * When a picker icon is tapped, sets the battery element's image to the full, uncropped strip for
 * the stored index.
 */
package com.yy.only.base.activity.editionflow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

class BatteryIconClickListener implements View.OnClickListener {

	final BatteryEditionFlow owner;
	final int index;

	BatteryIconClickListener(BatteryEditionFlow owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Bitmap bitmap = BitmapFactory
				.decodeResource(owner.editor.getActivity().getResources(), BatteryEditionFlow.batteryIcons[index]);
		owner.element.setImage(bitmap);
	}
}
