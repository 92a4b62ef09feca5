/*
 * Writes a picked color to the stage's background element, fetched from the host's editor on each
 * pick, then marks on the flow's bar the color that element reports back.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.diy.Stage;
import com.yy.only.base.view.ColorSelectorBar;

class GeneralColorSelectListener implements ColorSelectorBar.OnColorSelectedListener {
	final BackgroundEditionFlow callback;

	GeneralColorSelectListener(BackgroundEditionFlow callback) {
		this.callback = callback;
	}

	@Override
	public void onColorSelected(int color) {
		Stage editor = callback.host.getEditor();
		editor.getBackgroundElement().setColor(color);
		callback.colorBar.setSelectedColor(editor.getBackgroundElement().getColor());
	}
}
