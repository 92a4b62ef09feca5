/*
 * Click handler that forwards any click to the held activity's onBackPressed, so the view acts
 * like the system back key.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.view.View;

final class ActivityBackClickListener implements View.OnClickListener {
	final Activity activity;

	ActivityBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
