package com.prilatia.ox.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's entry: the app calls init once from its Application. The app key and the ad slot id
 * are the app's own, set as meta-data LION_APP_KEY and LION_ADSLOT_ID in its manifest.
 */
public final class LionSDK {
    private static String appKey;
    private static String adslotId;

    public static void init(Context context) {
        try {
            // Without GET_META_DATA, metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // With no meta-data at all, the key and the slot stay null, and LionCustomerTm.loadAd
            // then throws.
            if (meta != null) {
                appKey = string(meta.get("LION_APP_KEY"));
                adslotId = string(meta.get("LION_ADSLOT_ID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package; the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    // a number in the manifest comes back as an Integer
    private static String string(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAdslotId() {
        return adslotId;
    }
}
