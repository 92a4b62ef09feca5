/*
 * Builds a provider authority by appending ".provider" to the package name, e.g. com.a.b becomes
 * com.a.b.provider.
 */
package com.yy.only.base.utils;

import android.content.Context;

public class ProviderAuthority {
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }
}
