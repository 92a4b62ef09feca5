/*
 * Callback that NNewsAlarmReceiver calls, passing its context, when the news alarm fires.
 */
package com.yy.only.base.manager;

import android.content.Context;

public interface NewsPusher {
	public void pushNews(Context context);
}
