/*
 * Dismiss callback that calls dismiss on the dialog that reported it.
 */
package com.yy.only.base.utils;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	@Override
	public void onDismiss(DialogInterface dialog) {
		dialog.dismiss();
	}

}
