package com.cm.base.infoc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cm.base.infoc.base.KInfocClient;

/**
 * The client's own preferences, in the context that KInfocClient was given.
 */
public final class Prefs {

    private static SharedPreferences prefs() {
        Context context = KInfocClient.getInstance().context;
        // Before KInfocClient has a context, getLong gives 0 and putLong writes nothing.
        return context == null ? null : context.getSharedPreferences("infoc", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? 0L : sp.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = prefs();
        // apply writes to disk in the background, and the value reads back at once from memory.
        if (sp != null) sp.edit().putLong(key, value).apply();
    }
}
