/*
 * Option handler that ignores the clicked value and starts CloseOtherLockScreenActivity from the
 * entry activity with an explicit intent.
 */
package com.yy.only.base.activity;

import android.content.Intent;

import com.yy.only.base.view.OptionalClickbleComponentView;

class OpenCloseOtherLockListener implements OptionalClickbleComponentView.OnOptionClickListener {

	final CloseOtherLockScreenEntryActivity activity;

	OpenCloseOtherLockListener(
			CloseOtherLockScreenEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionClick(Object value) {
		Intent intent = new Intent(activity, CloseOtherLockScreenActivity.class);
		activity.startActivity(intent);
	}
}
