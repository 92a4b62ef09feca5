/*
 * Replaces shortcutApps with the loaded package names in their given order. It then saves the list
 * back through AppListManager and refreshes the shortcut grid.
 */
package com.yy.only.base.activity;

import com.yy.only.base.manager.AppListManager;

import java.util.List;

class ShortcutSelectedLoadCallback implements rx.functions.Action1 {
	final ShortcutAppSelectionActivity activity;

	ShortcutSelectedLoadCallback(ShortcutAppSelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Object t) {
		// The raw Action1 argument is cast without a check to a list of package names.
		loadSelectedShortcuts((List<String>) t);
	}

	public void loadSelectedShortcuts(List<String> shortcuts) {
		activity.shortcutApps.clear();

		for (String packageName : shortcuts) {
			activity.shortcutApps.add(packageName);
		}

		AppListManager.getInstance().saveAppList(activity.shortcutApps);
		activity.shortcutAppsAdapter.notifyDataSetChanged();
	}
}
