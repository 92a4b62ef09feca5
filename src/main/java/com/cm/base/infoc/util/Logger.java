package com.cm.base.infoc.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "infoc";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void info(Throwable e) {
        // e.getMessage() may be null; the stack trace is logged with it.
        Log.i(TAG, e.getMessage(), e);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
