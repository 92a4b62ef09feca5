/*
 * Static wrappers over the application's default SharedPreferences, taken from BaseApplication on
 * every call. Each writer opens its own editor, changes one key and calls commit, so the write is
 * synchronous and the returned boolean tells whether it was persisted. Readers return the supplied
 * default when the key is absent.
 */
package com.yy.only.base.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.yy.only.base.BaseApplication;

public class PreferenceHelper {
	public static SharedPreferences getDefaultPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
	}

	public static boolean removePreference(String key) {
		SharedPreferences.Editor editor = getDefaultPreferences().edit();
		editor.remove(key);
		// commit blocks until the disk write finishes and returns false if it fails; this holds
		// for every put method below.
		return editor.commit();
	}

	public static boolean putString(String key, String value) {
		SharedPreferences.Editor editor = getDefaultPreferences().edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static boolean putInt(String key, int value) {
		SharedPreferences.Editor editor = getDefaultPreferences().edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static boolean putLong(String key, long value) {
		SharedPreferences.Editor editor = getDefaultPreferences().edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static boolean putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getDefaultPreferences().edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	/**
	 * SharedPreferences throws ClassCastException when the key holds a value of another type; the
	 * same applies to the other typed getters.
	 */
	public static String getString2(String key, String defaultValue) {
		return getDefaultPreferences().getString(key, defaultValue);
	}

	public static int getInt2(String key, int defaultValue) {
		return getDefaultPreferences().getInt(key, defaultValue);
	}

	public static long getLong2(String key, long defaultValue) {
		return getDefaultPreferences().getLong(key, defaultValue);
	}

	public static boolean getBoolean2(String key, boolean defaultValue) {
		return getDefaultPreferences().getBoolean(key, defaultValue);
	}

	public static boolean contains2(String key) {
		return getDefaultPreferences().contains(key);
	}

	/**
	 * Returns false both when the key already exists and when the commit fails. An existing value
	 * of any type is left unchanged.
	 */
	public static boolean putBooleanIfAbsent(String key, boolean value) {
		if (!getDefaultPreferences().contains(key)) {
			return putBoolean(key, value);
		}
		return false;
	}
}
