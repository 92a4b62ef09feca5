/*
 * Moves a tapped app from the installed list to the front of the shortcut list.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yy.only.base.manager.AppListManager;

class ShortcutAvailableItemClickListener implements AdapterView.OnItemClickListener {
    final ShortcutAppSelectionActivity activity;

    ShortcutAvailableItemClickListener(ShortcutAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String packageName = activity.installedApps.get(position);

        // The contains check keeps the shortcut list free of duplicates. The updated list is saved
        // through AppListManager before the shortcut grid refreshes.
        if (!activity.shortcutApps.contains(packageName)) {
            activity.shortcutApps.add(0, packageName);
            AppListManager.getInstance().saveAppList(activity.shortcutApps);
            activity.shortcutAppsAdapter.notifyDataSetChanged();
        }

        // Removing by value drops the package from installedApps, and each adapter is notified of
        // the change to its own list.
        if (activity.installedApps.contains(packageName)) {
            activity.installedApps.remove(packageName);
            activity.installedAppsAdapter.notifyDataSetChanged();
        }
    }
}
