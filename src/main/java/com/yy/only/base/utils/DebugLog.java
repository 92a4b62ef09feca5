/*
 * Static logging front end gated by one process-wide flag that starts false and is changed through
 * setEnabled, for example by DebugConfigReader. The single-argument methods log under the fixed
 * tag "Only" and replace null or empty messages with "". The two-argument info and error methods
 * use the caller's tag and pass the message through unchanged. The other names are aliases that
 * delegate to these.
 */
package com.yy.only.base.utils;

import android.util.Log;

import java.util.HashMap;

import org.apache.http.util.TextUtils;

public class DebugLog {
    private static boolean debugEnabled;

    /**
     * Holds, for each key built by markTime, the time in milliseconds of the most recent call.
     */
    private static HashMap<String, Long> lastTimes = new HashMap<String, Long>();

    public static void i(final String message) {
        if (!debugEnabled) {
            return;
        }
        Log.i(getTag(), TextUtils.isEmpty(message) ? "" : message);
    }

    public static void e(final String message) {
        if (!debugEnabled) {
            return;
        }
        Log.e(getTag(), TextUtils.isEmpty(message) ? "" : message);
    }

    public static void w(final String message) {
        if (!debugEnabled) {
            return;
        }
        Log.w(getTag(), TextUtils.isEmpty(message) ? "" : message);
    }

    public static void d(final String message) {
        if (!debugEnabled) {
            return;
        }
        Log.d(getTag(), TextUtils.isEmpty(message) ? "" : message);
    }

    /**
     * The key is the tag alone, or "tag|msg" when msg is given, so markTime("load", "start")
     * stores the current time under "load|start". A repeated key overwrites the earlier time, and
     * a null tag records nothing. Unlike the log methods, this runs even while logging is
     * disabled.
     */
    public static void markTime(final String tag, final String msg) {
        if (tag == null) {
            return;
        }
        String key = tag;
        if (msg != null) {
            key = tag + "|" + msg;
        }
        lastTimes.put(key, System.currentTimeMillis());
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static void setEnabled(boolean enable) {
        debugEnabled = enable;
    }

    /**
     * Each call starts a new thread, so every call rereads the config file.
     */
    public static void startConfigReader() {
        new Thread(new DebugConfigReader()).start();
    }

    public static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, message);
        }
    }

    public static void info(String message) {
        i(message);
    }

    public static void warn(String message) {
        w(message);
    }

    public static void debug(String message) {
        d(message);
    }

    public static void error(String message) {
        e(message);
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void error(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }

    }

    public static String getTag() {
        return "Only";
    }
}
