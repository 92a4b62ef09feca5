/*
 * Moves a tapped app out of the selected shortcut list and onto the front of the installed list,
 * then broadcasts the new selection and refreshes both adapters.
 */
package com.yy.only.base.activity;

import android.view.View;
import android.widget.AdapterView;

class UnselectAppClickListener implements AdapterView.OnItemClickListener{
    final NotificationAppSelectionActivity activity;

    UnselectAppClickListener(NotificationAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes shortcutApps; remove(Object) below drops the first occurrence of
        // the package.
        String packageName = activity.shortcutApps.get(position);
        if (activity.shortcutApps.contains(packageName)) {
            activity.shortcutApps.remove(packageName);

            activity.broadcastAppList(activity.shortcutApps);

            activity.shortcutAdapter.notifyDataSetChanged();
        }
        // The package is not added back when the installed list already holds it, so that list
        // gets no duplicates.
        if (!activity.installedApps.contains(packageName)) {
            activity.installedApps.add(0, packageName);
            activity.installedAdapter.notifyDataSetChanged();
        }
    }
}
