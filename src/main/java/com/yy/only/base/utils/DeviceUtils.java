package com.yy.only.base.utils;

import android.provider.Settings;

import com.yy.only.base.BaseApplication;

/**
 * Identifies this device to the server.
 */
public class DeviceUtils {

    /**
     * ANDROID_ID can be null, so callers get an empty string instead of null.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
