/*
 * Rebuilds the installed list from the loaded app infos, keeping only package names and dropping
 * any that are already selected, then refreshes the installed adapter.
 */
package com.yy.only.base.activity;

import com.yy.only.base.manager.AppListManager;

import java.util.List;

class UpdateUnselectedAppsAction implements rx.functions.Action1<List<AppListManager.AppInfo>> {
    final NotificationAppSelectionActivity activity;

    UpdateUnselectedAppsAction(NotificationAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<AppListManager.AppInfo> appInfos) {
        updateUnselectedApps(appInfos);
    }


    public void updateUnselectedApps(List<AppListManager.AppInfo> appInfoList) {
        activity.installedApps.clear();
        for (AppListManager.AppInfo info : appInfoList) {
            activity.installedApps.add(info.packageName);
        }
        // Keeps any package out of both lists at once: installed a, b and c with b selected leaves
        // a and c.
        activity.installedApps.removeAll(activity.shortcutApps);

        activity.installedAdapter.notifyDataSetChanged();
    }
}
