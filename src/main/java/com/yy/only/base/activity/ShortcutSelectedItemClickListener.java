/*
 * Moves a tapped shortcut back from the shortcut list to the front of the installed list.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yy.only.base.manager.AppListManager;

class ShortcutSelectedItemClickListener implements AdapterView.OnItemClickListener {
    final ShortcutAppSelectionActivity activity;

    ShortcutSelectedItemClickListener(ShortcutAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String packageName = activity.shortcutApps.get(position);

        // Removes by value, saves the shortened list through AppListManager, and refreshes the
        // shortcut grid.
        if (activity.shortcutApps.contains(packageName)) {
            activity.shortcutApps.remove(packageName);
            AppListManager.getInstance().saveAppList(activity.shortcutApps);
            activity.shortcutAppsAdapter.notifyDataSetChanged();
        }

        // The package goes to the front of installedApps unless it is already there, which keeps
        // that list free of duplicates.
        if (!activity.installedApps.contains(packageName)) {
            activity.installedApps.add(0, packageName);
            activity.installedAppsAdapter.notifyDataSetChanged();
        }
    }
}
