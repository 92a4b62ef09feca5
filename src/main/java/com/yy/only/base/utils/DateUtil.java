/*
 * Turns day offsets from today into localized weekday names and reports the current hour and
 * whether an hour counts as night.
 */
package com.yy.only.base.utils;

import android.content.Context;

import com.yy.only.base.R;

import java.util.Calendar;

public class DateUtil {

	public static String getWeekdayName(Context context, int day, boolean tomorrow2Today) {
		Calendar c = Calendar.getInstance();
		// With tomorrow2Today, offsets 0 and 1 return the today and tomorrow strings instead of a
		// weekday name.
		if (tomorrow2Today) {
			if (day == 0) {
				return context.getResources().getString(R.string.today);
			} else if (day == 1) {
				return context.getResources().getString(R.string.tomorrow);
			}
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); e.g. Friday (6) plus day 3 gives 9,
		// and 9 % 7 = 2, Monday.
		int value = c.get(Calendar.DAY_OF_WEEK) + day;
		if (value > 7) {
			value = value % 7;
		}

		String weekday = "";
		switch (value) {
		case 1:
			weekday = context.getResources().getString(R.string.sunday);
			break;
		case 2:
			weekday = context.getResources().getString(R.string.monday);
			break;
		case 3:
			weekday = context.getResources().getString(R.string.tuesday);
			break;
		case 4:
			weekday = context.getResources().getString(R.string.wednesday);
			break;
		case 5:
			weekday = context.getResources().getString(R.string.thursday);
			break;
		case 6:
			weekday = context.getResources().getString(R.string.friday);
			break;
		case 7:
			weekday = context.getResources().getString(R.string.saturday);
			break;

		default:
			break;
		}

		return weekday;
	}

	public static int getCurrentHour() {
		Calendar c = Calendar.getInstance();

		return c.get(Calendar.HOUR_OF_DAY);
	}

	public static boolean isNightHour(int hour) {
		// Night runs from 20:00 through 08:59, wrapping past midnight.
		return hour >= 20 || hour <= 8;
	}
}
