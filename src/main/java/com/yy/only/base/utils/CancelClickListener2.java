/*
 * Click listener that cancels its dialog, so any cancel listener on that dialog runs too.
 */
package com.yy.only.base.utils;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {

	final Dialog dialog;

	CancelClickListener2(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
