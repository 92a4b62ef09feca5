/*
 * Map step of getAppInfoList: it looks up a package's ApplicationInfo, reads its display label,
 * and returns an AppInfo that holds the package name and the label.
 */
package com.yy.only.base.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yy.only.base.BaseApplication;

class PackageToAppInfoMapper implements rx.functions.Func1<String, AppListManager.AppInfo> {

            final AppListManager manager;

            PackageToAppInfoMapper(AppListManager manager) {
                this.manager = manager;
            }

            @Override
            public AppListManager.AppInfo call(String s) {
                PackageManager pm = BaseApplication.getInstance()
                        .getPackageManager();
                // The AppInfo is created before the lookup, so one is still returned when the
                // package cannot be found; both fields then stay null, and AppLabelComparator
                // sorts a null label as empty.
                AppListManager.AppInfo info = new AppListManager.AppInfo();
                try {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(s,
                            PackageManager.GET_META_DATA);
                    // getApplicationLabel returns a CharSequence, so toString converts it to the
                    // String field.
                    String name = pm.getApplicationLabel(applicationInfo).toString();
                    info.packageName = s;
                    info.label = name;
                } catch (PackageManager.NameNotFoundException e) {
                    // Ignore
                }
                return info;
            }
        }
