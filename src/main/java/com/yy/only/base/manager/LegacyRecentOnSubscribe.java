package com.yy.only.base.manager;

import android.app.ActivityManager;
import android.content.Context;

import com.yy.only.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits one list of the recent tasks, most recent first, for systems without usage stats.
 */
class LegacyRecentOnSubscribe implements rx.Observable.OnSubscribe<List<ActivityManager.RecentTaskInfo>> {

    final AppListManager manager;

    LegacyRecentOnSubscribe(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(rx.Subscriber<? super List<ActivityManager.RecentTaskInfo>> subscriber) {
        ActivityManager am = (ActivityManager) BaseApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // At most 20 tasks are asked for, and the flag leaves out tasks that are unavailable.
        List<ActivityManager.RecentTaskInfo> tasks = am == null ? null
                : am.getRecentTasks(20, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        // A missing service or a null result becomes an empty list, so the subscriber always gets
        // exactly one list and then completion.
        subscriber.onNext(tasks == null ? new ArrayList<ActivityManager.RecentTaskInfo>() : tasks);
        subscriber.onCompleted();
    }
}
