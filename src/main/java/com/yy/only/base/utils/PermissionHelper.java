/*
 * Static helpers that check whether the app holds a runtime permission, overlay drawing,
 * notification-listener access, usage-stats access or its own accessibility service, mostly by
 * reading secure settings or app-ops. Each request method first calls its matching check. Only
 * when that check fails does it open the relevant system settings screen through MaskActivity,
 * with a title and an explanatory message. It returns the result of the check made before the
 * screen opened, so callers must check again once the user comes back. Nothing is cached; every
 * call reads the current system state.
 */
package com.yy.only.base.utils;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.activity.MaskActivity;
import com.yy.only.base.manager.ToastManager;

import java.lang.reflect.Method;

public class PermissionHelper {

    /**
     * 检测是否有任一权限被拒绝
     */
    public static boolean isAnyPermissionDenied(String... perms) {
        // True as soon as any one permission is currently denied, and false when all are granted
        // or none are passed.
        for (String perm : perms) {
            if (isPermissionDenied(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测单个权限是否被拒绝
     */
    public static boolean isPermissionDenied(String permission) {
        // It uses the application context, so it works without an Activity.
        return ContextCompat.checkSelfPermission(BaseApplication.getInstance().getApplicationContext(),
                permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * From Marshmallow on this defers to Settings.canDrawOverlays. Earlier releases reach
     * AppOpsManager.checkOp by reflection, looking it up by name with an (int, int, String)
     * signature. A missing service, a failed lookup or any thrown exception all give false.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            boolean result = false;
            try {
                final Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
                if (systemService == null) {
                    return false;
                }
                Class<?> clazz = systemService.getClass();
                final Method canDrawOverlays = clazz.getMethod("checkOp", int.class, int.class, String.class);
                if (canDrawOverlays == null) {
                    return false;
                }

                // The op code passed to checkOp is held in a local named after the overlay op; the
                // int mode the call returns counts as granted only when it equals MODE_ALLOWED.
                int OP_SYSTEM_ALERT_WINDOW = 24;

                Object invoke = canDrawOverlays.invoke(systemService, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(),
                        context.getPackageName());
                result = (Integer) invoke == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 悬浮窗权限检查
     */
    public static boolean requestOverlayPermission(Context context) {
        // Of the request methods, this is the only one that also shows a long toast with an error
        // message next to the masked settings screen.
        boolean result = canDrawOverlays(context);
        if (!result) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            MaskActivity.launchWithMask(context,
                    context.getString(R.string.open_flow_window_permission),
                    AppUtils2.getAppNamedString(context, R.string.find_out_the_locker_and_check_the_service),
                    intent);
            ToastManager.getInstance()
                    .showToastText(context,
                            AppUtils2.getAppNamedString(context,
                                    R.string.lock_error_msg),
                            Toast.LENGTH_LONG);
        }
        return result;
    }

    /**
     * 是否启用通知读取权限
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        // The secure setting holds a colon-separated list of flattened component names such as
        // "com.a/com.a.Listener:com.b/.Other". Each entry is split on "/" and its package part is
        // compared exactly with this app's package, so any component of this app counts. Below API
        // 18 the accessibility services list is read instead, and a missing or empty setting gives
        // false.
        String notificationPkgName = context.getPackageName();
        String pkgName;
        if (Build.VERSION.SDK_INT >= 18) {
            pkgName = "enabled_notification_listeners";
        } else {
            pkgName = "enabled_accessibility_services";
        }
        String flat = android.provider.Settings.Secure.getString(context.getContentResolver(), pkgName);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(":");
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    final String[] nameArray = name.split("/");
                    if (nameArray != null && nameArray.length >= 1) {
                        if (nameArray[0].equals(notificationPkgName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 通知权限检查
     */
    public static boolean requestNotificationPermission(Context context) {
        boolean result = isNotificationListenerEnabled(context);
        if (!result) {
            final Intent intent;
            // Matches the setting that isNotificationListenerEnabled reads: listener settings from
            // API 18 on, accessibility settings before.
            if (Build.VERSION.SDK_INT >= 18) {
                intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            } else {
                intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
            }

            MaskActivity.launchWithMask(context,
                    context.getString(R.string.open_notifycation_permission),
                    AppUtils2.getAppNamedString(context, R.string.find_out_the_locker_and_check_the_service),
                    intent);
        }
        return result;
    }

    /**
     * android 5.0以上使用
     */
    public static boolean hasUsageStatsPermission(Context context) {
        // Below API 21 no check is made and access is reported as granted.
        if (Build.VERSION.SDK_INT < 21) {
            return true;
        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is read for this process's own uid; only MODE_ALLOWED counts, so MODE_DEFAULT
        // or MODE_IGNORED both give false.
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());

        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * 查询信息权限检查
     */
    public static boolean requestUsageStatsPermission(Context context) {
        boolean result = hasUsageStatsPermission(context);
        if (!result) {
            final Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            MaskActivity.launchWithMask(context,
                    context.getString(R.string.need_to_open_info_permission),
                    AppUtils2.getAppNamedString(context, R.string.find_out_the_locker_and_check_the_service),
                    intent);
        }
        return result;
    }

    /**
     * 辅助功能权限
     */
    public static boolean openAccessibilitySettings(Context context) {
        // Unlike the other request methods, this one never checks first and always opens the
        // screen. It picks a Flyme- or MIUI-specific message when RomUtils detects those ROMs. It
        // returns false only when launching throws ActivityNotFoundException.
        try {
            final Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            String title = context.getString(R.string.open_assist_permission);
            String message = AppUtils2.getAppNamedString(context, R.string.find_out_the_locker_and_check_the_service);
            if (RomUtils.isFlyme()) {
                message = AppUtils2.getAppNamedString(context, R.string.meizu_check_the_service);
            } else if (RomUtils.isMiui()) {
                message = AppUtils2.getAppNamedString(context, R.string.xiaomi_check_the_service);
            }
            MaskActivity.launchWithMask(context, title, message, intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 辅助功能权限是否开启
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        // If the ACCESSIBILITY_ENABLED setting is missing, the flag stays 0, so the method returns
        // false without reading the service list.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            // Ignored.
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    // Both tests are substring matches on the flattened component name. For
                    // example, "com.app/com.app.accessibility.MyABService" passes when the package
                    // is com.app, provided the global flag is 1.
                    if (accessibilityService.contains(context.getPackageName())) {
                        if (accessibilityService.contains("accessibility.MyABService")) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }


}
