/*
 * Static shortcuts onto the LockScreenManager singleton, plus a check of whether the system
 * keyguard itself is secured.
 */
package com.yy.only.base.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.service.LockerService;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class LockScreenUtils {
    /**
     * Invalidates the window and finishes the activity; the locked flag stays as it was.
     */
    public static void lockScreen() {
        LockScreenManager.getInstance().invalidateLockScreen(true);
    }

    /**
     * Starts LockerService with the lock action and asks it not to finish the activity when
     * unlocking.
     */
    public static void startLockerService(final Activity activity) {
        Intent intent = new Intent(activity, LockerService.class);
        intent.setAction("com.yy.only.ACTION_LOCK"); // 可以锁屏
        intent.putExtra(LockerService.EXTRA_FINISH_ACTIVITY_WHEN_UNLOCK, false);
        activity.startService(intent);
    }

    public static void dismissLockScreen(String source) {
        LockScreenManager.getInstance().dismissLockScreen(source);
    }

    public static boolean isDeviceSecure() {
        // API 16 and above ask KeyguardManager directly; older versions go through reflection.
        if (Build.VERSION.SDK_INT >= 16) {
            KeyguardManager keyguardManager = (KeyguardManager) BaseApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
            return keyguardManager.isKeyguardSecure();
        } else {
            return isSecureByLegacyApi();
        }
    }

    /**
     * Reflects on the internal LockPatternUtils class; any failure, such as a missing class or
     * method, leaves the result false.
     */
    private static boolean isSecureByLegacyApi() {
        boolean result = false;
        try {
            Class<?> clsPatternUtils = Class.forName("com.android.internal.widget.LockPatternUtils");
            Constructor<?> conPatternUtils = clsPatternUtils
                    .getConstructor(Context.class);
            Object oPatternUtils = conPatternUtils
                    .newInstance(BaseApplication.getInstance());
            Method methodIsSecure = clsPatternUtils
                    .getMethod("isSecure");
            result = (Boolean) methodIsSecure.invoke(oPatternUtils);
        } catch (Exception e) {
        }
        return result;
    }

}
