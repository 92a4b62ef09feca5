package com.yy.only.base.manager;

import android.app.ActivityManager;
import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the recent tasks into their package names, once each.
 */
class LegacyRecentFlattener implements rx.functions.Func1<List<ActivityManager.RecentTaskInfo>, rx.Observable<String>> {

    final AppListManager manager;

    LegacyRecentFlattener(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public rx.Observable<String> call(List<ActivityManager.RecentTaskInfo> tasks) {
        List<String> packages = new ArrayList<String>();
        for (ActivityManager.RecentTaskInfo task : tasks) {
            ComponentName component = task.baseIntent != null ? task.baseIntent.getComponent() : null;
            // Only the first appearance of a package is kept, so the order follows the task list.
            // A task with no base intent or component is skipped.
            if (component != null && !packages.contains(component.getPackageName())) {
                packages.add(component.getPackageName());
            }
        }
        return rx.Observable.from(packages);
    }
}
