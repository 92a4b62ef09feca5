package com.cmcm.cmgame.helper

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's own preferences file; the SDK must have been started (SdkContext.appContext set).
 */
internal object PreferencesUtils {
    /**
     * A getter, so every call looks the file up again, and throws if appContext is still null.
     */
    private val prefs: SharedPreferences
        get() = SdkContext.appContext!!.getSharedPreferences("cmgame_sdk", Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String): String = prefs.getString(key, defValue) ?: defValue

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    /**
     * apply writes to disk in the background, but a read right after already sees the new value.
     */
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
