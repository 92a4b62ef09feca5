/*
 * Checks other installed packages through the application's PackageManager: whether a package is
 * installed, and what its icon is. Both methods treat a NameNotFoundException as "not present".
 */
package com.yy.only.base.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.yy.only.base.BaseApplication;

public class AppUtils {
    public static boolean isAppInstalled(String packageName) {
        PackageManager pm = BaseApplication.getInstance().getPackageManager();
        boolean installed = false;
        try {
           // A missing package throws instead of returning null, so the catch below is the path
           // that yields false.
           installed = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA) != null;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static Drawable getAppIcon(String packageName) {
        try {
            PackageManager pm = BaseApplication.getInstance().getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            return applicationInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup failed, so callers must handle a null icon.
        return null;
    }
}
