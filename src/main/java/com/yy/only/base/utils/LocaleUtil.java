/*
 * Reads the language of the application's current configuration locale, and the app's default tag
 * as its channel. getLanguageCode narrows the language to "zh" or "en", so "fr" becomes "en",
 * while getLanguageCodeRaw returns it unchanged. Both return "en" if reading the configuration
 * throws.
 */
package com.yy.only.base.utils;

import android.content.Context;

import com.yy.only.base.BaseApplication;

public class LocaleUtil {
	public static String getLanguageCode() {
		Context context = BaseApplication.getInstance();
		try {
			final String lang = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
			return "zh".equals(lang) ? lang : "en";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "en";
	}

	public static String getLanguageCodeRaw() {
		Context context = BaseApplication.getInstance();
		try {
			return context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "en";
	}

	public static String getAppChannel() {
		return BaseApplication.getInstance().getDefaultTag();
	}

	public static boolean isChineseLocale() {
		return "zh".equals(getLanguageCode());
	}

	public static boolean isChineseChannel() {
		return "zh".equals(getAppChannel());
	}

}
