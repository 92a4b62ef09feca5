package com.yy.only.base.notification;

import android.view.View;

/**
 * A news item whose row view is built by the news pusher; the lock screen shows that view as it
 * is.
 */
public class NNewsModel extends PushModel {
	private View view;

	public NNewsModel(View view) {
		this.view = view;
	}

	/**
	 * Returns the same View every time. A View can have only one parent at a time.
	 */
	public View getView() {
		return view;
	}
}
