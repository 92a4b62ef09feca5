/*
 * Static front for ad queries: each method looks up the application's AdProvider and forwards its
 * arguments unchanged, returning the provider's answer. No provider is cached here, so every call
 * goes through BaseApplication, and a null provider would end each call in a NullPointerException.
 */
package com.yy.only.base.ad.provider;

import android.content.Context;

import com.yy.only.base.BaseApplication;

public class AdHelper {
    protected static AdProvider getProvider() {
        return BaseApplication.getInstance().getAdProvider();
    }

    public static int getAdCount() {
        return getProvider().getAdCount();
    }

    public static int getAdCountByType(int pluginType) {
        return getProvider().getAdCountByType(pluginType);
    }

    public static int getAdCountByTypeAndSlot(int pluginType, int key) {
        return getProvider().getAdCountByTypeAndSlot(pluginType, key);
    }

    public static int getAdValue(int pluginType, int key, int value) {
        return getProvider().getAdValue(pluginType, key, value);
    }

    /**
     * defaultVal goes through untouched; the provider decides when to fall back to it, as with
     * getAdInterval below.
     */
    public static int getAdLimit(int pluginType, int key, int defaultVal) {
        return getProvider().getAdLimit(pluginType, key, defaultVal);
    }

    public static int getAdInterval(int pluginType, int key, int defaultVal) {
        return getProvider().getAdInterval(pluginType, key, defaultVal);
    }

    public static AdRenderer createAdRenderer(Context context) {
        return getProvider().createAdRenderer(context);
    }
}
