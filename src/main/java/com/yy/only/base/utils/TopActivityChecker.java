/*
 * Decides on each poll tick whether the watched package has left the foreground, returning false
 * while it is on top and true otherwise. On API 21 and above it reads daily usage stats and takes
 * the package with the latest last-used time; below that it asks for the single top running task.
 */
package com.yy.only.base.utils;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.yy.only.base.BaseApplication;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

class TopActivityChecker implements rx.functions.Func1<Long, Boolean> {

    private final String packageName;
    final LockScreenManager manager;

    TopActivityChecker(LockScreenManager lockScreenManager, String packageName) {
        this.manager = lockScreenManager;
        this.packageName = packageName;
    }

    @Override
    public Boolean call(Long aLong) {
        Log.v("LockScreenManager", "checking top activity: " + packageName);

        if (Build.VERSION.SDK_INT >= 21) {    // 21及以上版本
            UsageStatsManager usageManager = (UsageStatsManager) BaseApplication.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
            long endTime = System.currentTimeMillis();
            // 1000 * 1000 ms is 1,000,000 ms, which is 1000 seconds; the product fits in an int.
            long beginTime = endTime - 1000 * 1000; // 设置为1000秒前
            List<UsageStats> queryUsageStats = usageManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
            // No stats at all falls through to true, which shows the lock screen at once.
            if (queryUsageStats != null && queryUsageStats.size() > 0) {
                SortedMap<Long, UsageStats> runningStats = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : queryUsageStats) {
                    // Entries sharing a last-used time overwrite each other, and the one later in
                    // the list wins.
                    runningStats.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (!runningStats.isEmpty()) {
                    UsageStats topActivity = runningStats.get(runningStats.lastKey());
                    String sTopPackageName = topActivity.getPackageName();
                    Log.v("LockScreenManager", "last top activity: " + sTopPackageName);
                    if (sTopPackageName.equals(packageName)) { // 如果目标包名已成为最上层的Activity，不再继续检测
                        return false;
                    }
                }
            }
        } else {// 21以下版本
            ActivityManager activityManager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> run = activityManager.getRunningTasks(1);
            String sTopPackageName = run.get(0).topActivity.getPackageName();
            if (sTopPackageName.equals(packageName)) {
                return false;
            }
        }
        // Example: the target is com.a and the top package is com.b, so true passes the filter and
        // the lock screen returns.
        return true;
    }
}
