package com.prilatia.ox.sdk.utils;

import android.util.Log;

public final class Logger {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        Log.d("LionSDK", String.valueOf(msg));
    }
}
