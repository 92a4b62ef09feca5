package com.prilatia.ox.sdk;

import android.content.Context;

/**
 * Remembers the page the splash leads to until it has been started, so that the landing page
 * a splash click opened can start it when it closes.
 */
public class TargetActivityManager {
    private static TargetActivityManager instance;
    private Class targetClass;

    /**
     * context is not used. There is one manager per process, made on the first call.
     */
    public static synchronized TargetActivityManager getInstance(Context context) {
        if (instance == null) {
            instance = new TargetActivityManager();
        }
        return instance;
    }

    public void setTargetClass(Class targetClass) {
        this.targetClass = targetClass;
    }

    /** The target page that no one has started yet, or null. */
    public Class getTargetClass() {
        return targetClass;
    }

    public void onTargetStarted() {
        // Cleared once started, so the target page opens only once.
        targetClass = null;
    }
}
