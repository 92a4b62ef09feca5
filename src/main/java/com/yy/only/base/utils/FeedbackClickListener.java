/*
 * Click listener for the rating prompt's feedback button: it opens the feedback screen, records
 * that feedback was given and when, then dismisses the dialog. The stored time lets
 * shouldShowScoreDialog show the prompt again after a week.
 */
package com.yy.only.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yy.only.base.activity.FeedbackActivity;
import com.yy.only.base.storage.PreferenceHelper;

final class FeedbackClickListener implements View.OnClickListener {

	final Context context;

	final Dialog dialog;

	FeedbackClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		context.startActivity(intent);
		PreferenceHelper.putBoolean("PREFERENCE_DID_FEEDBACK", true);
		PreferenceHelper.putLong("PREFERENCE_DID_FEEDBACK_TIME", System.currentTimeMillis());
		dialog.dismiss();
	}
}
