/*
 * Forwards a view tap to a dialog listener as a negative-button press on the MessageDialog's inner
 * dialog; with a null listener the tap does nothing.
 */
package com.yy.only.base.utils;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final MessageDialog dialog;
	final DialogInterface.OnClickListener listener;

	NegativeClickListener(MessageDialog dialog,
			DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(dialog.dialog, DialogInterface.BUTTON_NEGATIVE);
		}
	}
}
