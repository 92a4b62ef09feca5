/*
 * Click listener for the rating prompt's score button: it records that the user scored and when,
 * dismisses the dialog and opens this app's market page.
 */
package com.yy.only.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yy.only.base.storage.PreferenceHelper;

final class ScoreClickListener implements View.OnClickListener {

	final Dialog dialog;

	final Context context;

	ScoreClickListener(Dialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// The flags are stored before the try block, so they stay set even if no store app can
		// open the link.
		PreferenceHelper.putBoolean("PREFERENCE_DID_SCORE", true);
		PreferenceHelper.putLong("PREFERENCE_DID_SCORE_TIME", System.currentTimeMillis());
		try {
			dialog.dismiss();
			String str = "market://details?id=" + context.getPackageName();
			Intent localIntent = new Intent(Intent.ACTION_VIEW);
			localIntent.setData(Uri.parse(str));
			context.startActivity(localIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
