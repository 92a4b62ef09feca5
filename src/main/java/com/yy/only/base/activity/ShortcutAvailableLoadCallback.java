/*
 * Receives the loaded app infos and rebuilds installedApps from their package names, minus every
 * package already in shortcutApps, then refreshes the installed-app grid.
 */
package com.yy.only.base.activity;

import com.yy.only.base.manager.AppListManager;

import java.util.List;

class ShortcutAvailableLoadCallback implements rx.functions.Action1 {
	final ShortcutAppSelectionActivity activity;

	ShortcutAvailableLoadCallback(ShortcutAppSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Object t) {
		// The raw Action1 passes an Object, which is cast without a check to a list of AppInfo.
		loadAvailableShortcuts((List<AppListManager.AppInfo>) t);
	}

	public void loadAvailableShortcuts(List<AppListManager.AppInfo> shortcuts) {
		// Clearing first means a repeated load replaces the list rather than appending to it.
		activity.installedApps.clear();

		for (AppListManager.AppInfo appInfo : shortcuts) {
			activity.installedApps.add(appInfo.packageName);
		}

		activity.installedApps.removeAll(activity.shortcutApps);
		activity.installedAppsAdapter.notifyDataSetChanged();
	}
}
