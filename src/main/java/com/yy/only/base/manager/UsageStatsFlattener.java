package com.yy.only.base.manager;

import android.app.usage.UsageStats;

import java.util.List;

/**
 * Flattens the usage record list into one emission per record, keeping its order.
 */
class UsageStatsFlattener implements rx.functions.Func1<List<UsageStats>, rx.Observable<UsageStats>> {

    final AppListManager manager;

    UsageStatsFlattener(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public rx.Observable<UsageStats> call(List<UsageStats> usageStats) {
        // Emits the records one at a time in list order. An empty list completes without emitting
        // anything.
        return rx.Observable.from(usageStats);
    }
}
