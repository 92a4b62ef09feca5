/*
 * Stores the password as a preference string under one fixed key. An unset value reads back as "",
 * which hasPassword treats as no password.
 */
package com.yy.only.base.utils;

import android.text.TextUtils;

import com.yy.only.base.storage.PreferenceHelper;

public class PasswordUtils {
    public static void savePassword(String password) {
        PreferenceHelper.putString("PREFS_KEY_PASSWORD", password);
    }

    public static String loadPassword() {
        return PreferenceHelper.getString2("PREFS_KEY_PASSWORD", "");
    }

    public static boolean hasPassword() {
        String password = loadPassword();
        return !TextUtils.isEmpty(password);
    }
}
