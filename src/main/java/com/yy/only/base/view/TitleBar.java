/*
 * Static helpers that act on a shared title bar layout by view id. They set the title text of an
 * activity or a layout. They show the close or back button and give it a listener built from the
 * activity. Each helper does nothing when the id isn't found.
 */
package com.yy.only.base.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.only.base.R;

public class TitleBar extends RelativeLayout {

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleBar(Context context) {
		super(context);
	}

	public static void setTitle(Activity activity, String title) {
		// Unlike the button helpers, there is no null check here, so activity must be non-null.
		TextView textView = (TextView) activity.findViewById(R.id.title_bar_title);
		if (textView != null) {
			textView.setText(title);
		}
	}

	public static void setTitle(View layout, String title) {
		TextView textView = (TextView) layout.findViewById(R.id.title_bar_title);
		if (textView != null) {
			textView.setText(title);
		}
	}

	public static void setCloseButton(Activity activity) {
		if (activity == null) {
			return;
		}
		View btnClose = activity.findViewById(R.id.close);
		if (btnClose != null) {
			btnClose.setVisibility(View.VISIBLE);
			// Close uses ActivityFinishClickListener, while back uses ActivityExitClickListener.
			btnClose.setOnClickListener(new ActivityFinishClickListener(activity));
		}
	}

	public static void setBackButton(Activity activity) {
		if (activity == null) {
			return;
		}
		View btnClose = activity.findViewById(R.id.back);
		if (btnClose != null) {
			btnClose.setVisibility(View.VISIBLE);
			btnClose.setOnClickListener(new ActivityExitClickListener(activity));
		}
	}

}
