package com.yy.only.base.manager;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.yy.only.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Emits one list of the usage records of the last day, most recently used first, then completes.
 * Without usage access the list is empty.
 */
class RecentUsageStatsOnSubscribe implements rx.Observable.OnSubscribe<List<UsageStats>> {

    final AppListManager manager;

    RecentUsageStatsOnSubscribe(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(rx.Subscriber<? super List<UsageStats>> subscriber) {
        UsageStatsManager usm = (UsageStatsManager) BaseApplication.getInstance()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window is the last 24 hours: 24 × 60 × 60 × 1000 = 86,400,000 ms before now.
        List<UsageStats> stats = usm == null ? null
                : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24L * 60 * 60 * 1000, now);
        // Sorting works on a copy, so the list the service returned keeps its order. A null result
        // becomes an empty list.
        List<UsageStats> list = stats == null ? new ArrayList<UsageStats>() : new ArrayList<>(stats);
        Collections.sort(list, new LastTimeUsedComparator());
        subscriber.onNext(list);
        subscriber.onCompleted();
    }

    static class LastTimeUsedComparator implements java.util.Comparator<UsageStats> {
        @Override
        public int compare(UsageStats lhs, UsageStats rhs) {
            // Comparing rhs to lhs gives descending order, so the latest last-used time comes
            // first.
            return Long.compare(rhs.getLastTimeUsed(), lhs.getLastTimeUsed());
        }
    }
}
