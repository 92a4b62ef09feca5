/*
 * An Rx action that replaces the selected shortcut list with the given packages, broadcasts the
 * result and refreshes the selected-apps adapter.
 */
package com.yy.only.base.activity;

import java.util.List;

class SetAppListAction implements rx.functions.Action1<List<String>> {
    final NotificationAppSelectionActivity activity;

    SetAppListAction(NotificationAppSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<String> strings) {
        applyAppList(strings);
    }

    public void applyAppList(List<String> strings) {
        // Clearing and refilling keeps the same list object, which both adapters read through the
        // activity.
        activity.shortcutApps.clear();
        activity.shortcutApps.addAll(strings);

        activity.broadcastAppList(activity.shortcutApps);

        activity.shortcutAdapter.notifyDataSetChanged();
    }
}
