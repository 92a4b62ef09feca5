/*
 * Click listener that forwards the click to a wrapped listener and then dismisses the dialog, so
 * the wrapped callback runs while the dialog is still showing.
 */
package com.yy.only.base.utils;

import android.app.Dialog;
import android.view.View;

final class DialogClickListener implements View.OnClickListener {

	final Dialog dialog;

	final View.OnClickListener clickListener;

	DialogClickListener(View.OnClickListener clickListener, Dialog dialog) {
		this.clickListener = clickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		clickListener.onClick(v);
		dialog.dismiss();
	}
}
