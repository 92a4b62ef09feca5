/*
 * Moves a tapped app from the installed list to the front of the selected shortcut list, then
 * broadcasts the new selection and refreshes both adapters.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectAppClickListener implements AdapterView.OnItemClickListener{
    final NotificationAppSelectionActivity activity;

    SelectAppClickListener(NotificationAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes installedApps, the list that UnselectedAppsAdapter renders.
        String packageName = activity.installedApps.get(position);
        // A package that is already selected is not added twice, but the block below still removes
        // it from the installed list.
        if (!activity.shortcutApps.contains(packageName)) {
            activity.shortcutApps.add(0, packageName);
            activity.broadcastAppList(activity.shortcutApps);
            activity.shortcutAdapter.notifyDataSetChanged();
        }
        if (activity.installedApps.contains(packageName)) {
            activity.installedApps.remove(packageName);
            activity.installedAdapter.notifyDataSetChanged();
        }
    }
}
