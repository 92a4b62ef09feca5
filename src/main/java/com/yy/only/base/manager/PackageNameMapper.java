/*
 * Map step of the usage-stats pipeline that reduces each UsageStats entry to its package name,
 * before distinct removes repeats.
 */
package com.yy.only.base.manager;

import android.app.usage.UsageStats;

class PackageNameMapper implements rx.functions.Func1<UsageStats, String> {

            final AppListManager manager;

            PackageNameMapper(AppListManager manager) {
                this.manager = manager;
            }

            @Override
            public String call(UsageStats usageStats) {
                return usageStats.getPackageName();
            }
        }
