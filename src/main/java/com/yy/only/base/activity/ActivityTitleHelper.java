/*
 * Sets up a shared title bar: the resource overload resolves the string and calls the String
 * overload, which attaches a back-click handler to btn_back and writes the text into txt_title.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yy.only.base.R;

public class ActivityTitleHelper {

	public static void setTitle(Activity activity, int titleRes) {
		setTitle(activity, activity.getString(titleRes));
	}

	public static void setTitle(Activity activity, String title) {
		View btnBack = activity.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new ActivityBackClickListener(activity));
		TextView txtTitle = (TextView) activity.findViewById(R.id.txt_title);
		txtTitle.setText(title);
	}
}
