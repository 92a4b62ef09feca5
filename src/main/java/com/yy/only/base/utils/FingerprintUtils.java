/*
 * Picks a fingerprint authenticator implementation by platform version and reports whether
 * fingerprint unlock can be used. Availability combines hardware detection, enrolled fingerprints
 * and a device exclusion. The class also stores the user's on/off choice in preferences and maps
 * status and error codes to Chinese user messages. Each availability check builds a new
 * authenticator from the application context. Whether the legacy API exists is probed once and
 * then cached in preferences.
 */
package com.yy.only.base.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.activity.fingerprint.FingerprintApi23;
import com.yy.only.base.activity.fingerprint.FingerprintApiLegacy;
import com.yy.only.base.activity.fingerprint.FingerprintAuthenticator;
import com.yy.only.base.storage.PreferenceHelper;

public class FingerprintUtils {

    public static FingerprintAuthenticator createFingerprintManager(
            Context context, Handler handler) {
        // On API 23 and above, FingerprintApi23 is used. Below that, the legacy wrapper is used
        // only if the FingerprintManager class loads. Otherwise this returns null, which callers
        // must handle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new FingerprintApi23(context, handler);
        } else if (hasFingerprintApi()) {
            return new FingerprintApiLegacy(context, handler);
        } else {
            return null;
        }
    }

    /**
     * @return Whether the user has turned on fingerprint unlock.
     */
    public static boolean hasFingerprintEnabled() {
        return PreferenceHelper.getBoolean2("PREFERENCE_KEY_HAS_FINGER_PRINT", false);
    }

    public static boolean setHasFingerprint(boolean has) {
        // Returns whatever PreferenceHelper.putBoolean reports for the write.
        return PreferenceHelper.putBoolean("PREFERENCE_KEY_HAS_FINGER_PRINT", has);
    }

    /**
     * @return Whether we choose to use fingerprint manager.
     */
    public static boolean isFingerprintAvailable() {
        // One device model is excluded when RomUtils reports a matching ROM, even if its hardware
        // and enrollment checks pass.
        boolean isBlackListDevice = Build.MODEL.equals("Redmi Note 3") && RomUtils.isMiui();
        return isHardwareSupported() && hasEnrolledFingerprints() && !isBlackListDevice;
    }

    private static boolean hasFingerprintApi() {
        // The class probe runs only while the preference key is absent; after that, the stored
        // result is returned.
        if (PreferenceHelper.contains2("PREFERENCE_KEY_HAS_FINGER_PRINT_API")) {
            return PreferenceHelper.getBoolean2("PREFERENCE_KEY_HAS_FINGER_PRINT_API", false);
        } else {
            // check for hasApi
            try {
                Class.forName("android.hardware.fingerprint.FingerprintManager");
                PreferenceHelper.putBoolean("PREFERENCE_KEY_HAS_FINGER_PRINT_API", true);
                return true;
            } catch (ClassNotFoundException e) {
                PreferenceHelper.putBoolean("PREFERENCE_KEY_HAS_FINGER_PRINT_API", false);
                return false;
            }
        }
    }

    public static boolean isHardwareSupported() {
        FingerprintAuthenticator manager = createFingerprintManager(
                BaseApplication.getInstance(), null);
        // With no usable API, the manager is null and this reports false.
        return manager == null ? false : manager.isHardwareDetected();
    }

    public static boolean hasEnrolledFingerprints() {
        FingerprintAuthenticator manager = createFingerprintManager(
                BaseApplication.getInstance(), null);
        return manager == null ? false : manager.hasEnrolledFingerprints();
    }

    /**
     * Status codes 2 and 3 share the same text. Any unlisted status returns an empty string.
     */
    public static String getFingerprintTip(int status) {
        String message = "";
        switch (status) {
            case 1:
                message = "请按紧指纹键";
                break;
            case 2:
                message = "请确定指纹键是否干净";
                break;
            case 3:
                message = "请确定指纹键是否干净";
                break;
            case 4:
                message = "请把手指放置在指纹键上";
                break;
            case 5:
                message = "请不要这么快就离开指纹键";
                break;
        }
        return message;
    }

    /**
     * Codes 4 and 7 share one message. Unlisted codes return the empty string held in message.
     */
    public static String getFingerprintError(int errmsgCode) {
        String message = "";
        switch (errmsgCode) {
            case 1:
                return "硬件暂不可用,请稍后再试";
            case 4:
            case 7:
                return "过于频繁操作指纹键,30s后重试";
            case 5:
                return "已取消指纹验证";
            case 3:
                return "识别超时";
            case 2:
                return "无法识别";
        }
        return message;
    }
}
