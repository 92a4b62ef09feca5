/*
 * Filter step of the usage-stats pipeline: it keeps a usage-stats entry only when the package is
 * installed and does not carry the system flag.
 */
package com.yy.only.base.manager;

import android.app.usage.UsageStats;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.yy.only.base.BaseApplication;

class NonSystemAppFilter implements rx.functions.Func1<UsageStats, Boolean> {

            final AppListManager manager;

            NonSystemAppFilter(AppListManager manager) {
                this.manager = manager;
            }

            @Override
            public Boolean call(UsageStats usageStats) {
                try {
                    PackageInfo pkInfo = BaseApplication.getInstance()
                            .getPackageManager()
                            .getPackageInfo(usageStats.getPackageName(), 0);
                    // Masking with FLAG_SYSTEM yields either that bit or zero, so any non-zero
                    // result marks a system app, which is then rejected.
                    if ((pkInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        return false;
                    }
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Reached when the package is no longer installed; such an entry is dropped
                // instead of failing the whole stream.
                return false;
            }
        }
